/*
 * Contract for handling one kind of list item in a RecyclerView: creating and binding its view
 * holders, following their attach, detach and recycle events, and claiming items through
 * isForItem.
 */
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ItemDelegate<T extends ListItem, VH extends RecyclerView.ViewHolder> {
    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH holder, T item, int position, List<Object> payloads);

    int getItemCount();

    void onViewAttachedToWindow(VH holder);

    void onViewDetachedFromWindow(VH holder);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    boolean isForItem(int position, Object object);
}
