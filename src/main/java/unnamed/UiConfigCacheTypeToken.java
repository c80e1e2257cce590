package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.UIConfigModel;

import java.util.ArrayList;

/**
 * Gson TypeToken that keeps ArrayList<UIConfigModel> past erasure.
 */
final class UiConfigCacheTypeToken extends TypeToken<ArrayList<UIConfigModel>> {
}
