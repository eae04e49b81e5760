/*
 * Loads the user's friend leaderboards and lists them with one row per ranking. The view setup
 * picks the empty-list text from whether the user has any friends, attaches the adapter and a row
 * click handler, and only then calls loadData. loadData sends a leaderboards request with the
 * FRIEND category through this fragment's executor and hands the fragment and adapter to
 * FriendLeaderboardCallback. Tapping a row copies leaderboardsResponse into LeaderboardDataStore
 * and opens the detail screen for that ranking's title.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import android.os.Bundle;
import android.view.View;

import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsRequestData;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiRequestFactory;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class FriendLeaderboardFragment extends BaseFragment
{
    private MyListView listView;

    FriendLeaderboardAdapter adapter;
    /**
     * Package-visible; the click handler copies it into LeaderboardDataStore, so it must hold the
     * loaded response before a row is tapped.
     */
    GetMyLeaderboardsResponseData leaderboardsResponse;
    /**
     * One executor per fragment instance, attached to each request that loadData builds.
     */
    private LeaderboardRequestExecutor executor = new LeaderboardRequestExecutor();
    
    @Override
    protected void onCreateFragment(Bundle savedInstanceState)
    {
        super.onCreateFragment(savedInstanceState);
        setContentLayout(R.layout.my_list_layout);
    }
    
    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState)
    {
        listView = (MyListView) findView(2131559189);
        // Having no friends and having friends without leaderboards show different empty texts.
        int emptyViewResId = FriendManager.instance.isEmpty() ? R.string.no_friend_found : R.string.no_available_leaderboards;
        adapter = new FriendLeaderboardAdapter((BaseActivity) activity);
        adapter.setEmptyView(new TextEmptyView(activity, emptyViewResId));
        listView.setAdapter(adapter);
        // A ranking opens its players; the detail screen reads the leaderboards from the store.
        listView.setOnItemClickListener((parent, row, position, id) -> {
            int titleResId = FriendLeaderboardAdapter.titleOf(((FriendsRanking) parent.getItemAtPosition(position)).getType());
            // titleOf gives 0 for a type it has no title for. Such rows open nothing, which also
            // keeps the detail screen's typeForTitle from throwing on 0.
            if (titleResId == 0) return;
            LeaderboardDataStore.instance.setData(leaderboardsResponse);
            FriendLeaderboardDetailActivity.start(activity, titleResId, UserManager.instance.getUserId());
        });
        // Runs after the adapter is created, since the callback is built with that adapter.
        loadData();
    }
    
    private void loadData()
    {
        ApiRequest request = ApiRequestFactory.createRequest(new GetMyLeaderboardsRequestData(GetMyLeaderboardsRequestData.Category.FRIEND));
        request.setApiRequestExecutor(executor);
        ApiClient.instance.execute(request, new FriendLeaderboardCallback(this, getTitleBarHost(), adapter));
    }
}
