package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.ThemeModel;

import java.util.ArrayList;

/**
 * Gson TypeToken that keeps ArrayList<ThemeModel> past erasure.
 */
final class ThemeCacheTypeToken extends TypeToken<ArrayList<ThemeModel>> {
}
