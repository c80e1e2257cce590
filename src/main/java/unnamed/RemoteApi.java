/*
 * Builds query URLs for a radio backend's api.php endpoint, downloads the JSON and parses it into
 * ApiResponse objects, and also looks up cover art for a track. The public fetch methods for
 * radios, videos and themes are thin wrappers that fix the arguments of a matching Filtered
 * builder. That builder appends optional offset, limit, genre, featured and search parameters and
 * then hands the URL to fetchAndParse. Network and parse failures are caught, printed and turned
 * into a null return, so callers must check for null. Album art tries iTunes first, then up to
 * three Last.fm searches, then reads a Last.fm page for its cover image.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvirel.xradio.model.GenreModel;
import com.cyvirel.xradio.model.RadioModel;
import com.cyvirel.xradio.model.ThemeModel;
import com.cyvirel.xradio.model.UIConfigModel;
import com.cyvirel.xradio.model.VideoModel;
import com.cyvirel.xradio.ypylibs.model.ApiResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds no state, and every method is static and builds its URL from scratch, so calls can be made
 * in any order and from any thread that may do blocking network work.
 */
public class RemoteApi implements RemoteSource {


    /**
     * The genre filter is only sent when genreId is above zero, so passing 0 returns the
     * unfiltered radio list.
     */
    public static ApiResponse<RadioModel> fetchRadiosByGenre(String host, String apiKey, long genreId, int offset, int limit) {
        return fetchRadiosFiltered(host, apiKey, genreId, null, offset, limit, false);
    }

    /**
     * Genres take no paging parameters, so the whole list comes back in one response.
     */
    public static ApiResponse<GenreModel> fetchGenres(String host, String apiKey) {
        try {
            StringBuilder builder = new StringBuilder(host);
            builder.append(String.format("/api/api.php?method=%1$s", "getGenres"));
            builder.append("&api_key=" + apiKey);
            String url = builder.toString();
            DebugLog.d("DCM", "==========>getListGenreModel=" + url);
            String response = HttpClient.downloadApiData(url);
            return JsonParser.parseResponse(response, new GenreListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes a null term, but the featured flag would override a term anyway, because the video
     * builder sends either the featured flag or the search term.
     */
    public static ApiResponse<VideoModel> fetchFeaturedVideos(String host, String apiKey, int offset, int limit) {
        return fetchVideosFiltered(host, apiKey, null, offset, limit, true);
    }

    /**
     * A genreId of -1 means no genre filter, so only the search term narrows the result.
     */
    public static ApiResponse<RadioModel> fetchRadiosBySearch(String host, String apiKey, String term, int offset, int limit) {
        return fetchRadiosFiltered(host, apiKey, -1, term, offset, limit, false);
    }

    public static ApiResponse<UIConfigModel> fetchUiConfig(String host, String apiKey) {
        try {
            StringBuilder builder = new StringBuilder(host);
            builder.append(String.format("/api/api.php?method=%1$s", "getRemoteConfigs"));
            builder.append("&api_key=" + apiKey);
            String url = builder.toString();
            DebugLog.d("DCM", "==========>getUIConfigModel=" + url);
            return fetchAndParse(url, new UiConfigType().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With no genre, no term and no featured flag, only the paging parameters are sent.
     */
    public static ApiResponse<RadioModel> fetchRadios(String host, String apiKey, int offset, int limit) {
        return fetchRadiosFiltered(host, apiKey, -1, null, offset, limit, false);
    }

    public static ApiResponse<RadioModel> fetchFeaturedRadios(String host, String apiKey, int offset, int limit) {
        return fetchRadiosFiltered(host, apiKey, -1, null, offset, limit, true);
    }


    /**
     * isFeatured is false, so the term reaches the query as the q parameter.
     */
    public static ApiResponse<VideoModel> fetchVideosBySearch(String host, String apiKey, String term, int offset, int limit) {
        return fetchVideosFiltered(host, apiKey, term, offset, limit, false);
    }


    public static ApiResponse<ThemeModel> fetchThemes(String host, String apiKey) {
        // Offset and limit of -1 are both skipped, so the server decides how many themes to
        // return, while appType 1 adds app_type=1.
        return fetchThemesFiltered(host, apiKey, -1, -1, 1);
    }

    public static ApiResponse<VideoModel> fetchVideosFiltered(String host, String apiKey, String term,
                                                              int offset, int limit, boolean isFeatured) {
        try {
            final StringBuilder builder = new StringBuilder(host);
            builder.append(String.format("/api/api.php?method=%1$s", "getVideos"));
            builder.append("&api_key=" + apiKey);
            // Offset 0 is sent because the check is >= 0, while a limit of 0 is dropped; for
            // example offset 0 and limit 20 give "&offset=0&limit=20".
            if (offset >= 0)
                builder.append("&offset=" + offset);

            if (limit > 0)
                builder.append("&limit=" + limit);

            // For videos the featured flag and the search are exclusive, so a featured request
            // ignores any term.
            if (isFeatured) {
                builder.append("&is_feature=1");

            } else if (!TextUtils.isEmpty(term)) {
                // The term is URL-encoded so that spaces or '&' in user input cannot split the
                // query string.
                builder.append("&q=" + UrlEncoder.encode(term));
            }
            String url = builder.toString();
            DebugLog.d("DCM", "==========>getListVideoModel=" + url);
            return fetchAndParse(url, new VideoListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ApiResponse<ThemeModel> fetchThemesFiltered(String host, String apiKey, int offset, int limit, int appType) {
        try {
            final StringBuilder builder = new StringBuilder(host);
            builder.append(String.format("/api/api.php?method=%1$s", "getThemes"));
            builder.append("&api_key=" + apiKey);
            if (offset >= 0)
                builder.append("&offset=" + offset);

            if (limit > 0)
                builder.append("&limit=" + limit);

            // An appType of zero or below leaves app_type out of the query entirely.
            if (appType > 0)
                builder.append("&app_type=" + appType);
            String url = builder.toString();
            DebugLog.d("DCM", "==========>getListThemes=" + url);
            return fetchAndParse(url, new ThemeListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ApiResponse<RadioModel> fetchRadiosFiltered(String host, String apiKey, long genreId, String term,
                                                              int offset, int limit, boolean isFeatured) {
        try {
            final StringBuilder builder = new StringBuilder(host);
            builder.append(String.format("/api/api.php?method=%1$s", "getRadios"));
            builder.append("&api_key=" + apiKey);
            if (offset >= 0)
                builder.append("&offset=" + offset);

            if (limit > 0)
                builder.append("&limit=" + limit);

            // Unlike the video builder, the radio builder can send genre_id, is_feature and q
            // together in one request.
            if (genreId > 0) {
                builder.append("&genre_id=" + genreId);
            }
            if (isFeatured) {
                builder.append("&is_feature=1");
            }
            if (!TextUtils.isEmpty(term)) {
                builder.append("&q=" + UrlEncoder.encode(term));
            }
            String url = builder.toString();
            DebugLog.d("DCM", "==========>getListRadioModel=" + url);
            return fetchAndParse(url, new RadioListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * T is taken from the caller's return type, and typeToken tells the parser which model list to
     * build; a download or parse error yields null.
     */
    private static <T> ApiResponse<T> fetchAndParse(String url, Type typeToken) {
        try {
            String response = HttpClient.downloadApiData(url);
            return JsonParser.parseResponse(response, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a JSON file bundled in the app's assets in the same ApiResponse format, so a missing
     * path or bad JSON returns null.
     */
    public static <T> ApiResponse<T> loadAssetJson(Context context, String filePath, Type typeToken) {
        try {
            InputStream is = context.getAssets().open(filePath);
            return JsonParser.parseResponse(new InputStreamReader(is), typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds "Artist-Title" and turns each run of whitespace into a hyphen, so artist "Daft Punk"
     * and title "One More Time" become "Daft-Punk-One-More-Time" before encoding.
     */
    public static String findAlbumArt(String title, String artist, String lastFmApiKey) {
        try {
            final StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(artist)) {
                builder.append(artist);
                builder.append("-");
            }
            if (!TextUtils.isEmpty(title)) {
                builder.append(title);
            }
            String encodeTerm = builder.toString().replaceAll("\\s+", "-");

            // limit=1 asks iTunes for only the best match.
            String artFormat = "https://itunes.apple.com/search?term=%1$s&entity=song&limit=1";
            final String url = String.format(artFormat, UrlEncoder.encode(encodeTerm));
            final String response = HttpClient.downloadData(url);

            final String artWorkUrl = JsonParser.parseITunesImage(response);
            DebugLog.d("DCM", "======>itunes IMAGE=" + artWorkUrl + "==>url=" + url);
            // An empty iTunes result moves on to the Last.fm searches; an exception here skips
            // them and returns null.
            if (!TextUtils.isEmpty(artWorkUrl)) {

                return artWorkUrl;
            } else {
                return findArtworkUrl(title, artist, lastFmApiKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Last.fm fallback: searches by title and artist, then by artist, then by title
    private static String findArtworkUrl(String title, String artist, String lastFmApiKey) {
        try {
            // Without a title no Last.fm query is made and the method returns null.
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(artist)) {
                    // The first query joins title and artist with a space, for example "One More
                    // Time Daft Punk".
                    String query = title + " " + artist;
                    String url = String.format("http://ws.audioscrobbler.com/2.0/?method=track.search&track=%1$s&api_key=%2$s&format=json&limit=1", UrlEncoder.encode(query), lastFmApiKey);
                    final String response = HttpClient.downloadData(url);

                    final String artWorkUrl = JsonParser.parseLastFmImage(response);
                    if (!TextUtils.isEmpty(artWorkUrl)) {
                        // A hit is passed through resolveArtworkLink, which may turn a Last.fm
                        // page link into a direct image URL.
                        return resolveArtworkLink(artWorkUrl);
                    }
                }

                // The second query sends the artist alone as the track term, and it also runs when
                // the artist is empty and the first query was skipped.
                String url = String.format("http://ws.audioscrobbler.com/2.0/?method=track.search&track=%1$s&api_key=%2$s&format=json&limit=1", UrlEncoder.encode(artist), lastFmApiKey);
                final String response = HttpClient.downloadData(url);

                final String artWorkUrl = JsonParser.parseLastFmImage(response);
                if (!TextUtils.isEmpty(artWorkUrl)) {
                    return resolveArtworkLink(artWorkUrl);
                }

                // The last attempt searches by title alone and returns null if that also finds
                // nothing.
                url = String.format("http://ws.audioscrobbler.com/2.0/?method=track.search&track=%1$s&api_key=%2$s&format=json&limit=1", UrlEncoder.encode(title), lastFmApiKey);
                final String response2 = HttpClient.downloadData(url);

                final String artWorkUrl2 = JsonParser.parseLastFmImage(response2);

                if (!TextUtils.isEmpty(artWorkUrl2)) {
                    return resolveArtworkLink(artWorkUrl2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    // Turns a last.fm page link into the cover image found on that page
    public static String resolveArtworkLink(String url) {
        try {
            Log.e("DCM", "===>processHtmlLink=" + url);

            // Only Last.fm links that do not already end in .png or .jpg (checked
            // case-insensitively) are fetched; every other URL is returned unchanged.
            if (url.startsWith("https://www.last.fm") && !url.toLowerCase().endsWith(".png") && !url.toLowerCase().endsWith(".jpg")) {
                // Jsoup performs a blocking HTTP request here, so this must not run on the Android
                // main thread.
                Element doc = Jsoup.connect(url).get();

                if (doc != null) {

                    Elements coverArts = doc.getElementsByClass("cover-art");
                    if (coverArts != null && coverArts.size() > 0) {
                        // Cover-art blocks are scanned in document order, and the first one
                        // holding an img element supplies the result.
                        for (Element element : coverArts) {
                            Elements elements = element.getElementsByTag("img");

                            if (elements != null && elements.size() > 0) {
                                String imageUrl = elements.first().attr("src");
                                // Swaps the size segment in the path, so ".../174s/abc.jpg"
                                // becomes ".../300x300/abc.jpg"; a URL without "/174s/" is kept as
                                // it is.
                                imageUrl = imageUrl.replace("/174s/", "/300x300/");
                                return imageUrl;
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no image is found or the fetch fails, the original link is returned, so callers may
        // get a page URL rather than an image URL.
        return url;
    }


}
