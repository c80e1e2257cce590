/*
 * Sends a debug message to Android's Log under the given tag.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
