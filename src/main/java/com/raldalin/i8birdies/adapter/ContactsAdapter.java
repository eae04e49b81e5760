/*
 * Shows the phone's contacts as plain text rows, one per contact with its display name; a
 * browse-only adapter disables every row so a tap selects nothing.
 */
package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.manager.ContactEntry;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts, one row each showing the contact's name. */
public class ContactsAdapter extends MyListView.GenericListAdapter<ContactEntry> {

    /** True: the rows are only shown, a tap picks nothing. */
    private final boolean browseOnly;

    public ContactsAdapter(Activity context, boolean browseOnly) {
        super(context);
        this.browseOnly = browseOnly;
    }

    /** Shows these contacts; null shows none. */
    public void setItems(List<ContactEntry> items) {
        // Null becomes a new empty list, so the adapter always holds a list; a non-null list is
        // handed on as given.
        setList(items == null ? new ArrayList<ContactEntry>() : items);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused. Any other convertView, or null, gets a new padded row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        row.setText(getItem(position).contact.getDisplayName());
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        int padding = AppUtil.dpToPx(16f);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // When browse-only, every row reports disabled whatever the base class says; otherwise the
        // base class decides.
        return !browseOnly && super.isEnabled(position);
    }
}
