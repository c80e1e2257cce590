package unnamed;

import android.graphics.Rect;

/**
 * An item whose bounds can be set.
 */
interface ItemView {
    /**
     * Gives the item the rectangle it should occupy.
     */
    void setBounds(Rect bounds);
}
