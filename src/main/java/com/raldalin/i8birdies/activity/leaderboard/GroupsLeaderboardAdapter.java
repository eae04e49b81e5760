/*
 * Shows each group ranking as a single line of text holding its name, in Android's stock
 * simple_list_item_1 row.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.honor.GroupRanking;
import com.raldalin.i8birdies.view.MyListView;

/** One plain row per ranking, showing the group name. */
public class GroupsLeaderboardAdapter extends MyListView.GenericListAdapter<GroupRanking> {

    public GroupsLeaderboardAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The cast below needs a TextView, so a recycled row is reused only if it is one.
        // Otherwise a fresh row is inflated, and it is not attached to the parent because the list
        // adds it itself.
        if (convertView == null || !(convertView instanceof TextView)) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        GroupRanking ranking = getItem(position);
        ((TextView) convertView).setText(ranking.getName());
        return convertView;
    }
}
