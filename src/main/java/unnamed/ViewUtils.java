/*
 * Wraps View.isLaidOut, which becomes true once the view has been through a layout.
 */
package unnamed;

import android.view.View;

/**
 * View helpers.
 */
final class ViewUtils {
    private ViewUtils() {}

    static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }
}
