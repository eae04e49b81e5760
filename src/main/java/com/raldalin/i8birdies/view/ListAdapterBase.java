package com.raldalin.i8birdies.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException(getClass().getName() + " makes no rows");
    }
}
