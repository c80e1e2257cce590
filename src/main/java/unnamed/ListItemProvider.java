/*
 * Adapts ItemList to FocusHelper's provider by forwarding lookup by position and size.
 */
package unnamed;

final class ListItemProvider implements FocusHelper.Provider<ItemList<ItemView>, ItemView> {

    @Override public ItemView getItem(ItemList<ItemView> data, int position) {
        return data.getItem(position);
    }

    @Override public int size(ItemList<ItemView> data) {
        return data.size();
    }
}
