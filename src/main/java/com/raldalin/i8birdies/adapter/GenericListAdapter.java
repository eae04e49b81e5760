package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.WithName;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.MyListView;

import java.util.List;

/**
 * A list of single-text rows: each item shows its name (WithName) or, for any other item, its
 * toString(). The row layout and its text view can be set with setItemLayout; by default the
 * region row is used.
 */
public class GenericListAdapter extends MyListView.GenericListAdapter<Object> {

    private int itemLayoutRes = R.layout.list_item_region;
    private int textViewId = R.id.region_textview;

    public GenericListAdapter(Activity context) {
        super(context);
    }

    public void setItemLayout(int layoutRes, int textViewId) {
        this.itemLayoutRes = layoutRes;
        this.textViewId = textViewId;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        setList((List<Object>) items);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null && convertView.findViewById(textViewId) != null
                ? convertView
                : layoutInflater.inflate(itemLayoutRes, parent, false);
        Object item = getItem(position);
        TextView textView = view.findViewById(textViewId);
        textView.setText(item instanceof WithName ? ((WithName) item).getName() : String.valueOf(item));
        return view;
    }
}
