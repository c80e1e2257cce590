package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.UIConfigModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

/**
 * Gson TypeToken that keeps ApiResponse<UIConfigModel> past erasure.
 */
final class UiConfigType extends TypeToken<ApiResponse<UIConfigModel>> {
}
