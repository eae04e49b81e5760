/*
 * Feeds a list view with one simple_list_item_1 text row per player and carries the tournament
 * format alongside for callers to read back; the format does not change how rows are drawn.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.view.MyListView;

/** A tournament's players, one plain row each showing the player's name. */
public class PlayersAdapter extends MyListView.GenericListAdapter<Player> {

    private TournamentSetting.Format format;

    public PlayersAdapter(Activity activity) {
        super(activity);
    }

    /** The tournament's format, set before its players are loaded. */
    public void setFormat(TournamentSetting.Format format) {
        this.format = format;
    }

    public TournamentSetting.Format getFormat() {
        return format;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView, because the row's text is set
        // through a cast; anything else is inflated afresh from the platform layout.
        if (convertView == null || !(convertView instanceof TextView)) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
