/*
 * Lets the user search their friends and invite them into the group passed in the intent. The
 * friend list comes from FriendManager when the screen opens. It is read again whenever an event
 * says followed users were updated or removed. onListAdapterReady filters the list by name and
 * gives the matches to a PlayerAdapter built for group invitations. Tapping a player opens that
 * player's profile.
 */
package com.raldalin.i8birdies.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.PlayerAdapter;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

import java.util.List;

public class FriendSearchForGroupInvitationActivity extends BaseActivity {

    public static void start(BaseActivity sourceActivity, Group group) {
        Intent intent = new Intent(sourceActivity,
                FriendSearchForGroupInvitationActivity.class);
        intent.putExtra("EXTRA_NAME_GROUP", group);
        // The result comes back to the caller under request code 1.
        sourceActivity.startForResult(intent, 1);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        setupTitleBar();
        group = (Group) getIntent().getSerializableExtra("EXTRA_NAME_GROUP");
        setContentView(R.layout.activity_friend_search_group_invitation);
        listView = (MyListView) findViewById(R.id.search_player_for_group_list_view);
        adapter = PlayerAdapter.createForGroupInvitation(this, group);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlayerClickListener(this));
        players = FriendManager.instance.getFriends();
        // The empty text is chosen once, at creation. It is friends_empty when there are no
        // friends at all, and no_results otherwise, for a search with no hits.
        adapter.setEmptyView(CollectionUtil.isEmpty(players) ?
                new TextEmptyView(this, R.string.friends_empty) :
                new TextEmptyView(this, R.string.no_results));
        adapter.setPlayers(players);
        subscribeEvent("EVENT_FOLLOWING_USERS_UPDATED");
        subscribeEvent("EVENT_FOLLOWING_USERS_REMOVED");
    }

    @Override
    public void onListAdapterReady(String filter, BaseAdapter theAdapter,
            MyListView listView) {
        adapter.setPlayers(filterPlayers(filter));
    }

    private List<Player> filterPlayers(String filter) {
        List<Player> filteredPlayers;
        // A null or empty filter returns the stored list itself. Any other filter yields a new
        // list, which is empty when nothing matches or there are no friends.
        if (Strings.isNullOrEmpty(filter)) {
            filteredPlayers = players;
        } else {
            filteredPlayers = Lists.newArrayList();
            if (!CollectionUtil.isEmpty(players)) {
                for (Player player : players) {
                    // A player is kept when compare returns 0 for name and filter, or when
                    // contains is given the filter with a leading space and returns true.
                    if (DateRangeUtils.compare(player.getName(), filter) == 0) {
                        filteredPlayers.add(player);
                    } else {
                        if (DateRangeUtils.contains(player.getName(), " " + filter)) {
                            filteredPlayers.add(player);
                        }
                    }
                }
            }
        }
        return filteredPlayers;
    }

    @Override
    protected void onEvent(String evtName, Bundle intent) {
        super.onEvent(evtName, intent);
        if (evtName.equals("EVENT_FOLLOWING_USERS_UPDATED")
                || evtName.equals("EVENT_FOLLOWING_USERS_REMOVED")) {
            // The assignment also updates the players field, so later searches run over the
            // updated friends.
            adapter.setPlayers(players = FriendManager.instance.getFriends());
        }
    }

    private List<Player> players;
    private Group group;
    private MyListView listView;
    private PlayerAdapter adapter;

    /** A tapped friend opens that player's profile; the row's button invites. */
    static class PlayerClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final FriendSearchForGroupInvitationActivity activity;

        PlayerClickListener(FriendSearchForGroupInvitationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Player) {
                com.raldalin.i8birdies.profile.PlayerProfileActivity.startWithPlayerId(activity, ((Player) item).getId());
            }
        }
    }
}
