package unnamed;

/**
 * A list of items read by position.
 */
interface ItemList<T> {
    /**
     * The item at position; size() gives how many there are.
     */
    T getItem(int position);

    int size();
}
