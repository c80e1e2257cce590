package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.ThemeModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

/**
 * Gson TypeToken that keeps ApiResponse<ThemeModel> past erasure.
 */
final class ThemeListType extends TypeToken<ApiResponse<ThemeModel>> {
}
