package com.raldalin.i8birdies.activity.community;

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

/**
 * Friends tab with a badge header, a pending-invite row and the friends list. Friends are
 * requested from the server each time the view is created.
 */
public class FriendsFragment extends BaseFragment implements EventRunnable {

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.fragment_friends);
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        MyListView listView = (MyListView) findViewById(R.id.friends_list_view);
        headerBar = HomePageBarView.create(activity, HomePageBarView.ViewType.FRIENDS);
        headerBar.refreshBadge();
        headerBar.setOnClickListener(new HeaderClickListener(this));
        listView.addHeaderView(headerBar);
        View pendingInviteView = listView
                .inflate(R.layout.item_pedding_invites);
        pendingInviteView
                .setOnClickListener(new PendingInviteClickListener(this));
        // The flag is set before the view exists and is consumed here, so the row is clicked at
        // most once.
        if (pendingInviteClick) {
            pendingInviteView.performClick();
            pendingInviteClick = false;
        }
        adapter = PlayerAdapter.create(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendsItemClickListener(this,
                listView));
        adapter.setEmptyView(new TextEmptyView(activity, R.string.friends_empty));
        // Events are registered before the server request goes out.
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
            // The removal event must carry a SetWrapper under EVENT_BUNDLE_PLAYER_IDS; without it
            // this line throws.
            MyIntentExtra.SetWrapper userIds = (MyIntentExtra.SetWrapper) intent
                    .getSerializable("EVENT_BUNDLE_PLAYER_IDS");
            adapter.removePlayers(userIds.entities);
        } else if ("EVENT_NEW_FRIEND_INVITATION_UPDATE".equals(evtName)) {
            headerBar.refreshBadge();
        }
    }

    @Override
    public EventRunnable.EventOccurType getOccurType() {
        return EventRunnable.EventOccurType.IMMEDIATELY;
    }

    /**
     * Only sets the flag. It has an effect only when called before onFragmentViewCreated.
     */
    void getTitleBarController() {
        pendingInviteClick = true;
    }

    private boolean pendingInviteClick;
    private HomePageBarView headerBar;
    PlayerAdapter adapter;
}
