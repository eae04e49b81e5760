/*
 * Lists the user's private groups below a header bar that opens group invitations and a row that
 * starts creating a group. onFragmentViewCreated builds the list, fetches the groups from the
 * server into the adapter through MyGroupsCallback and subscribes to group events. After that,
 * group changes refill the list from GroupManager's cache rather than from the server, and
 * invitation updates refresh the header badge. getTitleBarController only sets a flag, so a
 * create-group request made before the view exists is replayed once the row is built.
 */
package com.raldalin.i8birdies.activity.community;

import android.widget.AdapterView;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.GetMyGroupsResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.community.invitations.GroupInvitationsActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.community.activity.FriendsSelectActivity;
import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.activity.EventRunnable.EventOccurType;
import com.selvoza.golf.common.bean.request.user.GetMyGroupsRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.adapter.PrivateGroupAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.view.HomePageBarView;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class PrivateGroupsFragment extends BaseFragment implements EventRunnable {

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        setContentLayout(2130968750);
    }

    @Override
    protected void onFragmentViewCreated(View layout, Bundle savedInstanceState) {
        MyListView listView = (MyListView) findView(R.id.list_view_home_page_units);
        homePageBar = HomePageBarView.create(activity, HomePageBarView.ViewType.GROUPS);
        homePageBar.refreshBadge();
        homePageBar.setOnClickListener(new HeaderClickListener(this));
        listView.addHeaderView(homePageBar);
        // The create-group row's view is inflated through the list.
        View createGroupView = listView.inflateView(2130968819);
        createGroupView.setOnClickListener(new CreateGroupClickListener(this));
        // Replays a create request that arrived before the view was built, then clears the flag so
        // it runs once.
        if (pendingClick) {
            createGroupView.performClick();
            pendingClick = false;
        }
        groupAdapter = new PrivateGroupAdapter(activity);
        groupAdapter.setEmptyView(new TextEmptyView(activity, 2131165962));
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new GroupItemClickListener(this, listView));

        // The server list fills the adapter first; later events replace it with the cached list.
        GetMyGroupsRequestData data = new GetMyGroupsRequestData();
        ApiClient.send(data, new MyGroupsCallback(this, getProgressHost()));
        // The fragment itself is the runnable for each of these events.
        subscribe("EVENT_FOLLOWING_GROUPS_CHANGED", this);
        subscribe("EVENT_FOLLOWING_GROUPS_REMOVED", this);
        subscribe("EVENT_NEW_GROUP_INVITATION_UPDATE", this);
    }

    @Override
    public void onEvent(String eventName, Bundle arguments) {
        if ("EVENT_NEW_GROUP_INVITATION_UPDATE".equals(eventName)) {
            homePageBar.refreshBadge();
        } else if ("EVENT_FOLLOWING_GROUPS_CHANGED".equals(eventName)
                || "EVENT_FOLLOWING_GROUPS_REMOVED".equals(eventName)) {
            // Both group events refill from GroupManager's cache, not from the server.
            groupAdapter.replaceItems(GroupManager.instance.getGroups());
        }
    }

    @Override
    public EventOccurType getOccurType() {
        return EventOccurType.IMMEDIATELY;
    }

    /**
     * Only marks the click as pending; onFragmentViewCreated acts on it, so a call after the view
     * is built has no effect until the view is built again.
     */
    void getTitleBarController() {
        pendingClick = true;
    }

    PrivateGroupAdapter groupAdapter;
    private HomePageBarView homePageBar;
    private boolean pendingClick;

    /** The header bar opens the group invitations. */
    static class HeaderClickListener implements View.OnClickListener {
        private final PrivateGroupsFragment fragment;

        HeaderClickListener(PrivateGroupsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            GroupInvitationsActivity.start(fragment.getHostActivity());
        }
    }

    /** The create-group row picks the friends of a new group. */
    static class CreateGroupClickListener implements View.OnClickListener {
        private final PrivateGroupsFragment fragment;

        CreateGroupClickListener(PrivateGroupsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            FriendsSelectActivity.start(fragment.getHostActivity(), FriendsSelectActivity.ActionType.CREATE_GROUP);
        }
    }

    /** A group's row opens the group. */
    static class GroupItemClickListener implements AdapterView.OnItemClickListener {
        private final PrivateGroupsFragment fragment;
        private final MyListView listView;

        GroupItemClickListener(PrivateGroupsFragment fragment, MyListView listView) {
            this.fragment = fragment;
            this.listView = listView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count the header rows first.
            int index = position - listView.getHeaderViewsCount();
            // Example: with one header, position 0 gives index -1 and is ignored, while position 1
            // opens the first group.
            if (index < 0 || index >= fragment.groupAdapter.getCount()) {
                return;
            }
            GroupDetailActivity.launch(fragment.getHostActivity(), fragment.groupAdapter.getItem(index));
        }
    }

    /** Lists the groups the server sent. */
    static class MyGroupsCallback extends ActivityApiCallback {
        private final PrivateGroupsFragment fragment;

        MyGroupsCallback(PrivateGroupsFragment fragment, ProgressIndicator indicator) {
            super(indicator);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetMyGroupsResponseData data = response.getApiResponseData();
            // Replaces any rows already filled from the cache.
            fragment.groupAdapter.replaceItems(data.getGroups());
        }
    }
}
