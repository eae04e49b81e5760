package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raldalin.i8birdies.data.LeaderboardPlayerData;
import com.raldalin.i8birdies.leaderboard.view.LeaderboardItemView;
import com.raldalin.i8birdies.view.MyListView;

import java.util.List;

/**
 * Rows of a leaderboard detail list: the rank, the player and the description of each
 * LeaderboardPlayerData, shown with LeaderboardItemView. A row's own click listener, if any, is
 * set on the row.
 */
public class LeaderboardPlayerAdapter extends MyListView.GenericListAdapter<LeaderboardPlayerData> {

    public LeaderboardPlayerAdapter(Activity context) {
        super(context);
    }

    public void setData(List<LeaderboardPlayerData> items) {
        setList(items);
    }

    public void setItems(List<LeaderboardPlayerData> items) {
        setList(items);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        LeaderboardItemView view = convertView instanceof LeaderboardItemView
                ? (LeaderboardItemView) convertView
                : new LeaderboardItemView(context, null);
        LeaderboardPlayerData data = getItem(position);
        // RANK_NULL leaves the rank column empty.
        String pos = data.getRank() == LeaderboardPlayerData.RANK_NULL ? "" : String.valueOf(data.getRank());
        view.bindData(new LeaderboardItemView.LeaderboardItemData(pos, data.getPlayer(), data.getDescription()));
        view.setOnClickListener(data.getOnClickListener());
        return view;
    }
}
