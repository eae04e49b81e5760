package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.manager.ContactEntry;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.manager.MatchedContactManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts in sections: the ones that are players, then a header row (a section
 * marker) and the ones that can only be invited. Each row shows a name.
 */
public class ContactAdapter<T> extends MyListView.GenericListAdapter<T> {

    /** The group the contacts are invited to; null: invited to the app. */
    private Group group;
    /** The search text the rows were filtered by. */
    private String filter;
    /** How many rows are contacts that are players. */
    private int friendCount;

    public ContactAdapter(Activity context) {
        super(context);
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    /** Shows these rows (contacts and section markers); null shows none. */
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        List<Object> rows = items == null ? new ArrayList<Object>() : new ArrayList<Object>(items);
        setList((List<T>) (List<?>) rows);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        Object item = list.get(position);
        if (item instanceof ContactEntry) {
            row.setText(nameOf((ContactEntry) item));
        } else if (item instanceof MatchedContactManager.MatchedContact) {
            row.setText(nameOf((MatchedContactManager.MatchedContact) item));
        } else {
            // a section marker: the constant's own name
            row.setText(String.valueOf(item));
        }
        return row;
    }

    /** A matched player's name, else the contact's own. */
    private static String nameOf(ContactEntry entry) {
        if (entry.matchEntry != null && entry.matchEntry.getUserId() != null) {
            Player player = FriendManager.instance.getPlayer(entry.matchEntry.getUserId());
            if (player != null) {
                return player.getName();
            }
        }
        return entry.contact.getName();
    }

    /** A matched player's name, else the contact's own. */
    private static String nameOf(MatchedContactManager.MatchedContact contact) {
        if (contact.entry != null && contact.entry.getUserId() != null) {
            Player player = FriendManager.instance.getPlayer(contact.entry.getUserId());
            if (player != null) {
                return player.getName();
            }
        }
        return contact.contact.getName();
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        int padding = AppUtil.dpToPx(16f);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
