/*
 * Backs a list view with a plain List of items held by reference, growing it through addList and
 * refreshing the view after each change unless the caller uses setListAndNotNotifyDataSetChanged.
 * A null list counts as zero rows, and getItem returns null for a position outside the list.
 */
package com.selvoza.framework.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import app.util2.CollectionUtils;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Activity context;
    protected List<T> list;


    public ListBaseAdapter(Activity context) {
        this.context = context;
    }

    public void addList(List<T> linkedList) {
        if (CollectionUtils.isEmpty(linkedList)) {
            return;
        }

        // While the backing list is null or empty, the incoming list itself becomes the backing
        // list rather than being copied into it.
        if (CollectionUtils.isEmpty(list)) {
            setList(linkedList);
        } else {
            list.addAll(linkedList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return CollectionUtils.getOrDefault(list, position, null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public void notifyDataSetChanged() {
        notifyDataSetInvalidated();
        super.notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListAndNotNotifyDataSetChanged(List<T> list) {
        this.list = list;
    }

}
