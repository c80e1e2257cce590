package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.RadioModel;

import java.util.ArrayList;

/**
 * Gson TypeToken that keeps ArrayList<RadioModel> past erasure.
 */
final class RadioCacheTypeToken extends TypeToken<ArrayList<RadioModel>> {
}
