/*
 * Loads the user's group leaderboards into a grid backed by GroupsLeaderboardAdapter. The view
 * setup picks the empty text from whether the user belongs to any group, attaches the adapter and
 * then calls loadData. loadData sends a leaderboards request with the GROUPS category through this
 * fragment's own executor, and GroupsLeaderboardCallback receives the fragment, the title bar host
 * and the adapter.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import android.os.Bundle;
import android.view.View;

import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsRequestData;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiRequestFactory;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class GroupsLeaderboardFragment extends BaseFragment
{
    private MyListView listView;

    GroupsLeaderboardAdapter adapter;
    GetMyLeaderboardsResponseData leaderboardsResponse;
    private LeaderboardRequestExecutor executor = new LeaderboardRequestExecutor();
    
    @Override
    protected void onCreateFragment(Bundle savedInstanceState)
    {
        super.onCreateFragment(savedInstanceState);
        setContentLayout(R.layout.my_grid_layout);
    }
    
    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState)
    {
        listView = (MyListView) findView(R.id.grid_view);
        // Belonging to no group and having groups without leaderboards show different empty texts.
        int emptyViewResId = GroupManager.instance.isEmpty() ? R.string.you_dont_belong_to_any_groups : R.string.no_available_group_leaderboards;
        adapter = new GroupsLeaderboardAdapter((BaseActivity) activity);
        adapter.setEmptyView(new TextEmptyView(activity, emptyViewResId));
        listView.setAdapter(adapter);
        // Runs after the adapter is created, because the callback is built with that adapter.
        loadData();
    }
    
    private void loadData()
    {
        // This is the same request the friends tab sends; only the category differs.
        ApiRequest request = ApiRequestFactory.createRequest(new GetMyLeaderboardsRequestData(GetMyLeaderboardsRequestData.Category.GROUPS));
        request.setApiRequestExecutor(executor);
        ApiClient.instance.execute(request, new GroupsLeaderboardCallback(this, getTitleBarHost(), adapter));
    }
}
