/*
 * Opens a url in whichever app handles ACTION_VIEW; any failure, such as no such app, is printed
 * and ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserUtils {

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
