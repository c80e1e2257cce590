package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Parses the API's and the assets' {"status","msg","datas"} replies and the album-art search
 * replies of iTunes and Last.fm.
 */
public class JsonParser {
    /**
     * One Gson instance serves every call; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * type must describe an ApiResponse, such as RadioListType. Parse errors propagate, unlike in
     * the image parsers below.
     */
    public static <T> ApiResponse<T> parseResponse(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> ApiResponse<T> parseResponse(Reader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    /**
     * The artworkUrl100 of the first search result, or null.
     */
    public static String parseITunesImage(String json) {
        try {
            // A missing "results" gives null and so null. A top level that is not an object
            // throws, is logged and gives null.
            JsonArray results = GSON.fromJson(json, JsonObject.class).getAsJsonArray("results");
            if (results != null && results.size() > 0) {
                JsonElement url = results.get(0).getAsJsonObject().get("artworkUrl100");
                return url != null ? url.getAsString() : null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The largest image of the first track found; when the track has no image, its last.fm page
     * link, which RemoteApi.resolveArtworkLink turns into the cover. Null when nothing is found.
     */
    public static String parseLastFmImage(String json) {
        try {
            // Any missing level on the way to "track" throws, which is caught, so the result is
            // null.
            JsonArray tracks = GSON.fromJson(json, JsonObject.class).getAsJsonObject("results")
                    .getAsJsonObject("trackmatches").getAsJsonArray("track");
            if (tracks != null && tracks.size() > 0) {
                JsonObject track = tracks.get(0).getAsJsonObject();
                String imageUrl = null;
                JsonArray images = track.getAsJsonArray("image");
                if (images != null && images.size() > 0) {
                    // The last entry of "image" is taken as the largest.
                    imageUrl = images.get(images.size() - 1).getAsJsonObject().get("#text").getAsString();
                }
                // An empty "#text" counts as no image and falls back to the track's page link.
                if (imageUrl == null || imageUrl.isEmpty()) {
                    imageUrl = track.has("url") ? track.get("url").getAsString() : null;
                }
                // Empty strings are reported as null.
                return imageUrl == null || imageUrl.isEmpty() ? null : imageUrl;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
