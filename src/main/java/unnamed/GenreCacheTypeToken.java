package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.GenreModel;

import java.util.ArrayList;

/**
 * Gson TypeToken that keeps ArrayList<GenreModel> past erasure.
 */
final class GenreCacheTypeToken extends TypeToken<ArrayList<GenreModel>> {
}
