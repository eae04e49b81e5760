/*
 * Appends one extra view after another adapter's items in a single list. Positions below the
 * wrapped count get their view types, holders and binding straight from the wrapped adapter; the
 * position after them gets a holder built around the set view. GridSpanSizeLookup asks isHeader so
 * that position takes a whole row.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of the wrapped adapter's cells followed by one full-width view (the settings under a
 * member grid, see HeaderUtil.addHeader). The wrapped adapter's changes redraw the grid.
 */
public class PlayerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A view type of its own, checked in onCreateViewHolder before any other type is passed to the
     * wrapped adapter.
     */
    private static final int TYPE_HEADER = -1000;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private RecyclerView.Adapter wrapped;

    private View headerView;

    public PlayerGridAdapter(RecyclerView.Adapter wrapped) {
        setWrappedAdapter(wrapped);
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter's
     * changes redraw this list; passing the same adapter again does nothing.
     */
    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        if (wrapped == adapter) {
            return;
        }
        if (wrapped != null) {
            wrapped.unregisterAdapterDataObserver(observer);
        }
        wrapped = adapter;
        if (wrapped != null) {
            wrapped.registerAdapterDataObserver(observer);
        }
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    private int getWrappedCount() {
        return wrapped == null ? 0 : wrapped.getItemCount();
    }

    /** The full-width view's position: after every cell. */
    public boolean isHeader(int position) {
        // With 6 wrapped items and a view set, position 6 is this view and getItemCount gives 7.
        return headerView != null && position == getWrappedCount();
    }

    @Override
    public int getItemCount() {
        return getWrappedCount() + (headerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : wrapped.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so it is detached before the holder takes it.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position)) {
            wrapped.onBindViewHolder(holder, position);
        }
    }
}
