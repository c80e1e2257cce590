package unnamed;

import android.graphics.Rect;

/**
 * Holds the interfaces through which focus handling reads items and sets their bounds.
 */
final class FocusHelper {
    /** Reads items and their count from data of type D. */
    interface Provider<D, I> {
        /**
         * The item at position in data.
         */
        I getItem(D data, int position);

        /**
         * How many items data holds for getItem.
         */
        int size(D data);
    }

    /** Applies new bounds to an item. */
    interface Setter<I> {
        /**
         * newBounds is the rectangle the item takes.
         */
        void setBounds(I item, Rect newBounds);
    }
}
