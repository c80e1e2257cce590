/*
 * Turns a millisecond duration into clock text; all calls share one static builder and Formatter.
 */
package unnamed;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {

    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());

    // formats milliseconds as mm:ss, or h:mm:ss when there are hours
    public static String formatTime(long time) {
        if (time < 0) {
            return "--:--";
        }
        // Example: 3,725,000 ms gives hr 1, minute 2 and second 5, so "1:02:05"; whole days are
        // dropped by the modulo.
        long second = (time % 60000) / 1000;
        long minute = (time % 3600000) / 60000;
        long hr = (time % 86400000) / 3600000;
        // The Formatter appends to the shared builder, so it is cleared first to keep earlier
        // results out.
        builder.setLength(0);
        if (hr > 0) {
            return formatter.format("%d:%02d:%02d", hr, minute, second).toString();
        } else {
            return formatter.format("%02d:%02d", minute, second).toString();
        }
    }
}
