package com.raldalin.i8birdies.activity.tournament.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.raldalin.i8birdies.view.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The player's tournaments, one plain row each showing the tournament name; rows match by tournament id. */
public class TournamentListAdapter extends MyListView.GenericListAdapter<MyTournamentEntry> {

    public TournamentListAdapter(Activity activity) {
        super(activity);
    }

    public void addEntry(MyTournamentEntry entry) {
        List<MyTournamentEntry> entries = list == null ? new ArrayList<MyTournamentEntry>() : list;
        entries.add(entry);
        setList(entries);
    }

    /** The same entry as the tournament manager's events carry it. */
    public void addEntry(com.raldalin.i8birdies.tournament.main.MyTournamentEntry entry) {
        addEntry(new MyTournamentEntry(entry.getTournamentEntry(),
                MyTournamentEntry.TournamentEntryType.valueOf(entry.getType().name())));
    }

    /** Removes the row of this entry's tournament and returns the entry it held, or null. */
    public TournamentEntry removeEntry(TournamentEntry entry) {
        return removeByTournamentId(entry.getTournament().getId());
    }

    /** Replaces the row of the same tournament, or adds the entry when there is none. */
    public void updateEntry(MyTournamentEntry entry) {
        removeEntry(entry.getTournamentEntry());
        addEntry(entry);
    }

    public TournamentEntry removeByTournamentId(TournamentId tournamentId) {
        if (list == null) {
            return null;
        }
        for (Iterator<MyTournamentEntry> it = list.iterator(); it.hasNext(); ) {
            TournamentEntry held = it.next().getTournamentEntry();
            if (held.getTournament().getId().equals(tournamentId)) {
                it.remove();
                notifyDataSetChanged();
                return held;
            }
        }
        return null;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof TextView)) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getTournamentEntry().getTournament().getName());
        return convertView;
    }
}
