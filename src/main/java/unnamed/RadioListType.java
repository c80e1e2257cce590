package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.RadioModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

/**
 * Gson TypeToken that keeps ApiResponse<RadioModel> past erasure.
 */
final class RadioListType extends TypeToken<ApiResponse<RadioModel>> {
}
