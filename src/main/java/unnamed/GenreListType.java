/*
 * Captures ApiResponse of GenreModel as a generic Type for Gson parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.GenreModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

final class GenreListType extends TypeToken<ApiResponse<GenreModel>> {
}
