package com.raldalin.i8birdies.activity.leaderboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.MyListView;

/** One plain row per ranking, named by its type as its detail screen is titled. */
public class FriendLeaderboardAdapter extends MyListView.GenericListAdapter<FriendsRanking> {

    public FriendLeaderboardAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof TextView)) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        int titleResId = titleOf(getItem(position).getType());
        ((TextView) convertView).setText(titleResId == 0 ? "" : context.getString(titleResId));
        return convertView;
    }

    /**
     * The title of a ranking type, which also names the ranking to FriendLeaderboardDetailActivity;
     * 0 for a type the app does not know.
     */
    static int titleOf(FriendsRanking.Type type) {
        switch (type) {
            case HANDICAP: return R.string.handicap;
            case TOTAL_WIN_LOSE: return R.string.total_wins_loses;
            case BEST_SCORE: return R.string.best_score;
            case BIRDIE_PERCENTAGE: return R.string.birdie_percentage;
            case BOGEY_FREE_STREAK: return R.string.bogey_free_streak;
            default: return 0;
        }
    }
}
