/*
 * Writes a string to a file as UTF-8 through Okio, creating the directory first, and offers
 * Android SDK level checks. Failures are printed rather than thrown, so callers get no signal of
 * success.
 */
package unnamed;

import android.os.Build;

import java.io.File;

import okio.BufferedSink;
import okio.Okio;

public class FileUtils {
    private final static String TAG = "FileUtils";

    public static void writeFile(String directoryName, String fileName, String content) {
        // Any null argument prints an exception and returns without writing anything.
        if (directoryName == null || fileName == null || content == null) {
            new Exception(TAG + ": Some content can not null").printStackTrace();
            return;
        }
        File directory = new File(directoryName);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // try-with-resources closes the sink even on failure; Okio.sink on a File replaces any
        // existing content.
        try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(new File(directoryName, fileName)))) {
            bufferedSink.writeUtf8(content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
