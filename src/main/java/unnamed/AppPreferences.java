package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvirel.xradio.model.ThemeModel;

/**
 * The app's stored settings: when the lists were last refreshed online and the chosen theme.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "xradio_prefs";
    private static final String KEY_LAST_UPDATE = "last_update_time";
    private static final String KEY_THEME_ID = "theme_id";
    private static final String KEY_THEME_IMAGE = "theme_image";

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE: only this app can read the file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLastUpdateTime(Context context) {
        // 0 until a time is first stored.
        return getPrefs(context).getLong(KEY_LAST_UPDATE, 0);
    }

    public static void setLastUpdateTime(Context context, long time) {
        // apply writes to disk in the background; reads right after already see the new value.
        getPrefs(context).edit().putLong(KEY_LAST_UPDATE, time).apply();
    }

    /**
     * 0 while no theme is stored.
     */
    public static int getThemeId(Context context) {
        return getPrefs(context).getInt(KEY_THEME_ID, 0);
    }

    /**
     * Stores the theme's id and its artwork link resolved against the API url.
     */
    public static void setTheme(Context context, ThemeModel theme, String url) {
        getPrefs(context).edit()
                .putInt(KEY_THEME_ID, (int) theme.getId())
                .putString(KEY_THEME_IMAGE, theme.getArtWork(url))
                .apply();
    }
}
