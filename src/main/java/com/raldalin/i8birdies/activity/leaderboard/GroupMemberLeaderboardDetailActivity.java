/*
 * Shows the members of one group, ranked for one ranking type picked by the title resource. start
 * packs the group id, title id and user id into the intent, and onCreateActivity turns the title
 * id into a GroupRanking type. initViews reads the snapshot in LeaderboardDataStore. findEntry
 * first picks the group's ranking by id, then that ranking's entry of the chosen type.
 * buildPlayerList turns the entry's sub-entries into rows that carry both a value rank and a
 * handicap rank, and the same entry feeds the header.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.honor.GroupRanking;
import com.selvoza.golf.common.bean.domain.user.GroupId;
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

public class GroupMemberLeaderboardDetailActivity extends BaseActivity
{
    /**
     * Picks which GroupRanking in the response findEntry searches; equals is called on it, so it
     * must not be null.
     */
    private GroupId groupId;
    private UserId userId;
    private GetMyLeaderboardsResponseData leaderboardsResponse;
    /**
     * Set in onCreateActivity before initViews, because findEntry matches entries against it.
     */
    private GroupRanking.Type rankingType;
    
    /**
     * The title id also selects the ranking, so it must be one of the five strings typeForTitle
     * maps.
     */
    public static void start(Activity activity, GroupId groupId, int titleResId, UserId userId)
    {
        Intent i = new Intent(activity, GroupMemberLeaderboardDetailActivity.class);
        i.putExtra("EXTRA_NAME_TITLE", titleResId);
        i.putExtra("USER_ID", userId);
        i.putExtra("EXTRA_NAME_GROUP_ID", groupId);
        activity.startActivity(i);
    }
    
    @Override
    protected void onCreateActivity(Bundle savedInstanceState)
    {
        super.onCreateActivity(savedInstanceState);        
        groupId = (GroupId) getIntent().getSerializableExtra("EXTRA_NAME_GROUP_ID");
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
    GroupRanking.Type typeForTitle(int titleResId)
    {
        switch (titleResId)
        {
        case R.string.handicap:
            return GroupRanking.Type.HANDICAP;
        case R.string.total_wins_loses:
            return GroupRanking.Type.TOTAL_WIN_LOSE;
        case R.string.best_score:
            return GroupRanking.Type.BEST_SCORE;
        case R.string.birdie_percentage:
            return GroupRanking.Type.BIRDIE_PERCENTAGE;
        case R.string.bogey_free_streak:
            return GroupRanking.Type.BOGEY_FREE_STREAK;
        }
        // Any other id, including 0, throws IllegalArgumentException here, so the null return is
        // never reached.
        Preconditions.checkArgument(false);
        return  null;
    }
    
    private void initViews()
    {
        leaderboardsResponse = LeaderboardDataStore.instance.getLeaderboards();
        LeaderboardPlayerAdapter adapter = new LeaderboardPlayerAdapter(this);
        adapter.setEmptyView(new TextEmptyView(this, R.string.no_available_leaderboard_players));
        MyListView lv = (MyListView) findViewById(R.id.list_view);
        lv.setAdapter(adapter);
        adapter.setItems(buildPlayerList());
        
        // The emptiness check comes before findEntry, which loops over the group rankings with no
        // check of its own.
        GroupRanking.Entry ranking = CollectionUtil.isEmpty(leaderboardsResponse.getGroupRankings()) ? null : findEntry();
        if (ranking != null)
        {
            lv.addHeaderView(LeaderboardDetailHeaderView.create(this, ranking));
        }
    }
    
    private List<LeaderboardPlayerData> buildPlayerList()
    {
        List<LeaderboardPlayerData> list = Lists.newArrayList();
        if (CollectionUtil.isEmpty(leaderboardsResponse.getGroupRankings()))
            return list;
        GroupRanking.Entry ranking = findEntry();
        if (ranking == null)
            return list;
        List<GroupRanking.SubEntry> subEntries = ranking.getSubEntries();
        for (int i = 0; i < subEntries.size(); i++)
        {
            GroupRanking.SubEntry subEntry = subEntries.get(i);
            // Unlike the friends screen, every row gets two ranks, each computed against all
            // sub-entries: value holds the rank by value and handicap the rank by handicap, not
            // the raw numbers.
            int value = RankCalculator.groupRankOf(subEntries, subEntry.getValue());
            int handicap = RankCalculator.groupRankOf(subEntries, subEntry.getHandicap());
            LeaderboardPlayerData data = LeaderboardPlayerData.ofEntry(rankingType, subEntry, value, handicap);
            list.add(data);
        }
        return list;
    }
    
    /**
     * Stops at the first group ranking whose id equals groupId, then returns that ranking's first
     * entry of rankingType, or null when none has that type.
     */
    private GroupRanking.Entry findEntry()
    {
        GroupRanking groupRanking = null;
        for (GroupRanking ranking : leaderboardsResponse.getGroupRankings())
        {
            if (groupId.equals(ranking.getGroupId()))
            {
                groupRanking = ranking;
                break;
            }
        }
        for (GroupRanking.Entry entry : groupRanking.getEntries())
        {
            if (rankingType == entry.getType())
            {
                return entry;
            }
        }
        return null;
    }
}
