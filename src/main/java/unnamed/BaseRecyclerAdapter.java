/*
 * Base adapter for the list screens. It holds the context, the item list and an inflater for the
 * subclasses' view holders, plus an optional listener for a tapped item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over a list of items, with a listener for a tapped item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected ArrayList<T> items;
    protected LayoutInflater inflater;
    protected OnItemClickListener<T> itemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public BaseRecyclerAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        // Kept by reference, so items added to this list elsewhere, as paging in
        // XRadioListFragment does, show once the adapter is notified.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }
}
