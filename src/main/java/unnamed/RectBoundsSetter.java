/*
 * Lets FocusHelper apply new bounds by passing the Rect to the ItemView.
 */
package unnamed;

import android.graphics.Rect;

final class RectBoundsSetter implements FocusHelper.Setter<ItemView> {

    @Override
    public void setBounds(ItemView item, Rect newBounds) {
        item.setBounds(newBounds);
    }
}
