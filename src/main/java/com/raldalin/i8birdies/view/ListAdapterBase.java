package com.raldalin.i8birdies.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of the items (so rows can be appended to it), with the rows
 * made in getItemView.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {

    protected final Activity context;

    protected List<T> items = new ArrayList<>();

    /** Shown as the only row while there are no items; null shows nothing. */
    private View emptyView;

    public ListAdapterBase(Activity context) {
        this.context = context;
    }

    /** Shows these items instead of the current ones; null shows none. */
    public void setItems(List<T> newItems) {
        items = newItems == null ? new ArrayList<T>() : new ArrayList<T>(newItems);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> newItems) {
        setItems(newItems);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (emptyView != null) {
            emptyView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && (items == null || items.isEmpty());
    }

    @Override
    public int getCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return !showsEmptyView();
    }

    /** Null for the empty view's row. */
    @Override
    public T getItem(int position) {
        return showsEmptyView() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (showsEmptyView()) {
            return emptyView;
        }
        return getItemView(position, convertView == emptyView ? null : convertView, parent);
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException(getClass().getName() + " makes no rows");
    }
}
