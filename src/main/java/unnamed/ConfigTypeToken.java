package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.ConfigureModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

/**
 * Gson TypeToken that keeps ApiResponse<ConfigureModel> past erasure.
 */
final class ConfigTypeToken extends TypeToken<ApiResponse<ConfigureModel>> {
}
