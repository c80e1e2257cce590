package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.LastedSongModel;

import java.util.ArrayList;

/**
 * Gson TypeToken that keeps ArrayList<LastedSongModel> past erasure.
 */
final class SongCacheTypeToken extends TypeToken<ArrayList<LastedSongModel>> {
}
