/*
 * Shows the friends tab: a header bar with an invitation badge, a pending-invites view and the
 * list of friends. onFragmentViewCreated builds the list, registers for friend, invitation and
 * local-player events, and asks the server for the friends. FriendsCallback saves them in
 * FriendManager, and the adapter is filled from there. Later events update the list or the badge.
 * CommunityActivity calls getTitleBarController for ADD_FRIENDS before adding this fragment. That
 * sets a flag that makes the pending-invites view click itself once the view is built.
 */
package com.raldalin.i8birdies.activity.community;

import android.widget.AdapterView;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.user.GetFriendsResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.community.invitations.FriendInvitationsActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.community.activity.AddFriendsActivity;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.activity.EventRunnable.EventOccurType;
import com.selvoza.golf.common.bean.request.user.GetFriendsRequestData;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.adapter.PlayerAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.view.HomePageBarView;
import com.raldalin.i8birdies.view.HomePageBarView.ViewType;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class FriendsFragment extends BaseFragment implements EventRunnable {

    /** Set by the screen that shows this tab for sharing contacts (the tab opened from a share). */
    public boolean shareContact;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.fragment_friends);
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        MyListView listView = (MyListView) findViewById(R.id.friends_list_view);
        headerBar = HomePageBarView.create(activity, HomePageBarView.ViewType.FRIENDS);
        // The badge is refreshed now, and again on each invitation update event.
        headerBar.refreshBadge();
        headerBar.setOnClickListener(new HeaderClickListener(this));
        listView.addHeaderView(headerBar);
        View pendingInviteView = listView
                .inflate(R.layout.item_pedding_invites);
        pendingInviteView
                .setOnClickListener(new PendingInviteClickListener(this));
        // The flag has to be set before this runs. The click happens once, and clearing the flag
        // keeps a rebuilt view from opening the screen again.
        if (pendingInviteClick) {
            pendingInviteView.performClick();
            pendingInviteClick = false;
        }
        adapter = PlayerAdapter.create(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendsItemClickListener(this,
                listView));
        adapter.setEmptyView(new TextEmptyView(activity, R.string.friends_empty));
        registerEvent("EVENT_FOLLOWING_USERS_REMOVED", this);
        registerEvent("EVENT_FOLLOWING_USERS_UPDATED", this);
        registerEvent("EVENT_NEW_FRIEND_INVITATION_UPDATE", this);
        registerEvent("EVENT_EDIT_LOCAL_PLAYER", this);
        GetFriendsRequestData data = new GetFriendsRequestData();
        ApiClient.send(data, new FriendsCallback(this, getTitleBarHost()));
    }

    @Override
    public void onEvent(String evtName, Bundle intent) {
        if ("EVENT_FOLLOWING_USERS_UPDATED".equals(evtName)
                || "EVENT_EDIT_LOCAL_PLAYER".equals(evtName)) {
            adapter.setPlayers(FriendManager.instance.getFriends());
        } else if ("EVENT_FOLLOWING_USERS_REMOVED".equals(evtName)) {
            // A removal event must carry a SetWrapper under EVENT_BUNDLE_PLAYER_IDS. The players
            // with those ids are removed without reloading the list.
            MyIntentExtra.SetWrapper userIds = (MyIntentExtra.SetWrapper) intent
                    .getSerializable("EVENT_BUNDLE_PLAYER_IDS");
            adapter.removePlayers(userIds.entities);
        } else if ("EVENT_NEW_FRIEND_INVITATION_UPDATE".equals(evtName)) {
            headerBar.refreshBadge();
        }
    }

    @Override
    public EventRunnable.EventOccurType getOccurType() {
        // This tab uses IMMEDIATELY, while the courses tab uses ON_FOREGROUND.
        return EventRunnable.EventOccurType.IMMEDIATELY;
    }

    /**
     * This only records the request. The click itself happens in onFragmentViewCreated.
     */
    void getTitleBarController() {
        pendingInviteClick = true;
    }

    private boolean pendingInviteClick;
    private HomePageBarView headerBar;
    PlayerAdapter adapter;

    /** The header bar opens the friend invitations. */
    static class HeaderClickListener implements View.OnClickListener {
        private final FriendsFragment fragment;

        HeaderClickListener(FriendsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            FriendInvitationsActivity.start(fragment.getHostActivity());
        }
    }

    /** The add-friends row opens the screen for finding and inviting friends. */
    static class PendingInviteClickListener implements View.OnClickListener {
        private final FriendsFragment fragment;

        PendingInviteClickListener(FriendsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            AddFriendsActivity.start(fragment.getHostActivity());
        }
    }

    /** A friend's row opens the friend's profile. */
    static class FriendsItemClickListener implements AdapterView.OnItemClickListener {
        private final FriendsFragment fragment;
        private final MyListView listView;

        FriendsItemClickListener(FriendsFragment fragment, MyListView listView) {
            this.fragment = fragment;
            this.listView = listView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count the header rows first.
            int index = position - listView.getHeaderViewsCount();
            if (index < 0 || index >= fragment.adapter.getCount()) {
                return;
            }
            Player player = (Player) fragment.adapter.getItem(index);
            PlayerProfileActivity.openProfileForPlayer(fragment.getHostActivity(), player);
        }
    }

    /** Stores the friends the server sent and lists them. */
    static class FriendsCallback extends ActivityApiCallback {
        private final FriendsFragment fragment;

        FriendsCallback(FriendsFragment fragment, ProgressIndicator indicator) {
            super(indicator);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetFriendsResponseData data = response.getApiResponseData();
            // Friends and following local players are both handed to FriendManager. The adapter
            // then reads getFriends back rather than using the response directly.
            FriendManager.instance.setFriends(data.getFriends(), data.getFollowingLocalPlayers());
            fragment.adapter.setPlayers(FriendManager.instance.getFriends());
        }
    }
}
