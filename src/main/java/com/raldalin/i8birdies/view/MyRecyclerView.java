package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that can tell a listener of the touches it is about to intercept (lists that
 * scroll together forward them to each other), with the app's list adapter and view holders.
 */
public class MyRecyclerView extends RecyclerView {

    /** Told of each touch event before the list decides whether to intercept it. */
    public interface OnInterceptTouchListener {
        void onInterceptTouch(View v, MotionEvent event);
    }

    private OnInterceptTouchListener onInterceptTouchListener;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A null listener stops the reports. */
    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.onInterceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (onInterceptTouchListener != null) {
            onInterceptTouchListener.onInterceptTouch(this, event);
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * A list adapter over items (null until set): getItem and getItemCount read them, setItems
     * replaces them and redraws. Subclasses make and bind the view holders.
     */
    public static abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        protected final Context context;

        public List<T> items;

        public BaseAdapter2(Context context) {
            this.context = context;
        }

        public T getItem(int position) {
            return items.get(position);
        }

        public void setItems(List<T> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /** Adds the items after the current ones. */
        public void appendAll(List<T> newItems) {
            if (items == null) {
                items = new ArrayList<>();
            }
            int start = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    /** The same adapter under the names other screens give it. */
    public static abstract class RecyclerAdapter<T> extends BaseAdapter2<T> {
        public RecyclerAdapter(Context context) {
            super(context);
        }
    }

    public static abstract class RecyclerListAdapter<T> extends BaseAdapter2<T> {
        public RecyclerListAdapter(Context context) {
            super(context);
        }
    }

    public static abstract class RecyclerAdapterBase<T> extends BaseAdapter2<T> {
        public RecyclerAdapterBase(Context context) {
            super(context);
        }
    }

    public static abstract class BaseAdapter<T> extends BaseAdapter2<T> {
        public BaseAdapter(Context context) {
            super(context);
        }
    }

    public static abstract class BaseListAdapter<T> extends BaseAdapter2<T> {
        public BaseListAdapter(Context context) {
            super(context);
        }
    }

    /** A view holder for the app's rows. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends BaseViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** A view holder that remembers the item it shows, so an unchanged item is not bound again. */
    public static class RecyclerItemHolder extends RecyclerView.ViewHolder {

        public Object boundItem;

        public RecyclerItemHolder(View itemView) {
            super(itemView);
        }
    }
}
