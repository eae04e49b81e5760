/*
 * Shows the players of one friends ranking, with the ranking chosen by the title resource passed
 * in the launch intent. start packs the title id and user id into the intent. onCreateActivity
 * reads them, sets the title and turns the title id into a ranking type. initViews then reads the
 * leaderboards snapshot that the launching screen left in LeaderboardDataStore. findRanking picks
 * the ranking of that type from the snapshot, buildPlayerList turns its entries into ranked rows,
 * and a header for the ranking is added when one is found.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.LeaderboardPlayerAdapter;
import com.raldalin.i8birdies.data.LeaderboardPlayerData;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.leaderboard.LeaderboardDetailHeaderView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class FriendLeaderboardDetailActivity extends BaseActivity
{
    private UserId userId;
    /**
     * Taken from LeaderboardDataStore in initViews; buildPlayerList and findRanking read it, so
     * they must run only after that assignment.
     */
    private GetMyLeaderboardsResponseData leaderboardsResponse;
    /**
     * Set in onCreateActivity before initViews, because findRanking matches on it and
     * buildPlayerList uses it to choose between value and handicap ranking.
     */
    private FriendsRanking.Type rankingType;
    
    /**
     * The title id also selects the ranking, so it must be one of the five strings typeForTitle
     * maps, or onCreateActivity throws.
     */
    public static void start(Activity activity, int titleResId, UserId userId)
    {
        Intent i = new Intent(activity, FriendLeaderboardDetailActivity.class);
        i.putExtra("EXTRA_NAME_TITLE", titleResId);
        i.putExtra("USER_ID", userId);
        activity.startActivity(i);
    }
    
    @Override
    protected void onCreateActivity(Bundle savedInstanceState)
    {
        super.onCreateActivity(savedInstanceState);        
        userId = (UserId) getIntent().getSerializableExtra("USER_ID");
        // A missing extra gives 0, which leaves the title empty here but then fails in
        // typeForTitle.
        int titleResId = getIntent().getIntExtra("EXTRA_NAME_TITLE", 0);
        String title;
        if (titleResId != 0)
            title = getString(titleResId);
        else 
            title = "";
        setTitle(title, new TitleBarButton[]{TitleBarButton.DEFAULT});
        rankingType = typeForTitle(titleResId);
        setContentView(R.layout.leaderboard_detail_activity);
        initViews();
    }
    
    // The title resource passed in the intent decides which ranking is shown
    FriendsRanking.Type typeForTitle(int titleResId)
    {
        switch (titleResId)
        {
        case R.string.handicap:
            return FriendsRanking.Type.HANDICAP;
        case R.string.total_wins_loses:
            return FriendsRanking.Type.TOTAL_WIN_LOSE;
        case R.string.best_score:
            return FriendsRanking.Type.BEST_SCORE;
        case R.string.birdie_percentage:
            return FriendsRanking.Type.BIRDIE_PERCENTAGE;
        case R.string.bogey_free_streak:
            return FriendsRanking.Type.BOGEY_FREE_STREAK;
        }
        // Any other id, including 0, throws IllegalArgumentException here, so the null return
        // below is never reached.
        Preconditions.checkArgument(false);
        return  null;
    }
    
    private void initViews()
    {
        // This is the snapshot the friends fragment stores just before it starts this activity.
        leaderboardsResponse = LeaderboardDataStore.instance.getLeaderboards();
        LeaderboardPlayerAdapter adapter = new LeaderboardPlayerAdapter(this);
        adapter.setEmptyView(new TextEmptyView(this, R.string.no_available_leaderboard_players));
        MyListView lv = (MyListView) findViewById(R.id.list_view);
        lv.setAdapter(adapter);
        adapter.setItems(buildPlayerList());
        
        FriendsRanking ranking = findRanking();
        // No ranking of this type means no header; the list is then empty as well, because
        // buildPlayerList uses the same lookup.
        if (ranking != null)
        {
            lv.addHeaderView(LeaderboardDetailHeaderView.create(this, ranking));
        }
    }
    
    private List<LeaderboardPlayerData> buildPlayerList()
    {
        List<LeaderboardPlayerData> list = Lists.newArrayList();
        if (CollectionUtil.isEmpty(leaderboardsResponse.getFriendsRankings()))
            return list;
        FriendsRanking ranking = findRanking();
        if (ranking == null)
            return list;
        List<FriendsRanking.Entry> entries = ranking.getEntries();
        for (int i = 0; i < entries.size(); i++)
        {
            FriendsRanking.Entry entry = entries.get(i);
            int rank = 0;
            // Each rank is computed against the full entry list: handicap rankings compare entries
            // by handicap, every other type by value.
            if (rankingType != FriendsRanking.Type.HANDICAP)
                rank = RankCalculator.rankOf(entries, entry.getValue());
            else 
                rank = RankCalculator.rankOf(entries, entry.getHandicap());
            LeaderboardPlayerData data = LeaderboardPlayerData.ofEntry(rankingType, entry, rank);
            list.add(data);
        }
        return list;
    }
    
    /**
     * Returns the first ranking whose type equals rankingType, so later rankings of the same type
     * are ignored; returns null for an empty list or no match.
     */
    private FriendsRanking findRanking()
    {
        if (CollectionUtil.isEmpty(leaderboardsResponse.getFriendsRankings()))
            return null;
        for (FriendsRanking ranking : leaderboardsResponse.getFriendsRankings())
        {
            if (rankingType == ranking.getType())
            {
                return ranking;
            }
        }
        return null;
    }
}
