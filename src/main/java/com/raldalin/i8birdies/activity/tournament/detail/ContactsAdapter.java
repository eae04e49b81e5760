package com.raldalin.i8birdies.activity.tournament.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.data.ContactSectionMarkers;
import com.raldalin.i8birdies.manager.ContactEntry;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.view.MyListView;

import java.util.List;

/**
 * Contacts to invite to a tournament: the matched contacts, a section marker, then the unmatched
 * ones. Each row is one plain text: the matched user's name, the contact's name or the marker's.
 */
public class ContactsAdapter extends MyListView.GenericListAdapter<Object> {

    private Tournament tournament;
    private String searchText;
    private int matchedCount;

    public ContactsAdapter(Activity activity) {
        super(activity);
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /** How many of the items are contacts matched to a user; they come first. */
    public void setMatchedCount(int matchedCount) {
        this.matchedCount = matchedCount;
    }

    public void setItems(List<Object> items) {
        setList(items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof TextView)) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(textOf(getItem(position)));
        return convertView;
    }

    private static String textOf(Object item) {
        if (item instanceof ContactEntry) {
            ContactEntry entry = (ContactEntry) item;
            if (entry.matchEntry != null && entry.matchEntry.getUserId() != null) {
                Player player = FriendManager.INSTANCE.getPlayer(entry.matchEntry.getUserId());
                if (player != null) {
                    return player.getName();
                }
            }
            return entry.contact.getName();
        }
        return item instanceof ContactSectionMarkers ? ((ContactSectionMarkers) item).name() : String.valueOf(item);
    }
}
