package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

/**
 * Gson TypeToken that keeps ApiResponse<VideoModel> past erasure.
 */
final class VideoListType extends TypeToken<ApiResponse<VideoModel>> {
}
