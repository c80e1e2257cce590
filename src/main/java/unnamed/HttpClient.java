/*
 * Fetches a URL with a plain GET and returns the body as UTF-8 text, or null on a status outside
 * 2xx or on any exception.
 */
package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.BufferedSource;
import okio.Okio;

/**
 * Plain GET requests; every failure gives null.
 */
public class HttpClient {
    /**
     * In milliseconds, so connecting and reading may each take up to 20 s.
     */
    private static final int TIMEOUT = 20000;

    public static String downloadApiData(String url) {
        return downloadData(url);
    }

    /**
     * The body of a GET answered with a 2xx status, else null.
     */
    public static String downloadData(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Sends the request. For example, 204 goes on and reads an empty body, while 301 or
            // 404 returns null.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); BufferedSource source = Okio.buffer(Okio.source(in))) {
                return source.readUtf8();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every path, including both early returns and the exception path.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
