/*
 * Lists the players the current user follows, so they can be invited to the group passed in
 * through EXTRA_NAME_GROUP, with a search that narrows them by name. The players field holds the
 * unfiltered list taken from ManagerRegistry. filter builds a narrowed view of it, and the
 * following-list events replace it. Tapping a row opens that player's profile. The group is used
 * only when creating the adapter.
 */
package com.raldalin.i8birdies.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.community.adapter.PlayerAdapter;
import com.raldalin.i8birdies.manager.ManagerRegistry;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.EmptyListView;
import com.selvoza.framework.StringIds;

import java.util.List;

import app.util2.StringUtils;
import com.raldalin.i8birdies.util.CollectionUtil;

/**
 * Lists players that can be invited to a group.
 */
public class FriendSearchForGroupInvitationActivity extends BaseActivity {

    private MyListView listView;
    /**
     * Unfiltered list of followed players, loaded at creation and replaced whenever a
     * following-list event arrives.
     */
    private List<Player> players;
    private PlayerAdapter playerAdapter;
    private Group group;

    /**
     * A null or empty keyword returns the players list itself rather than a copy. Otherwise a new
     * list is returned, and it is empty when players is null or empty. Example: "an" keeps "Anna
     * Lee" (prefix) and "Mary Ann" (" an" inside) but drops "Dana".
     */
    private List<Player> filterPlayers(String keyword) {
        if (Strings.isNullOrEmpty(keyword)) {
            return players;
        }
        List<Player> filteredPlayers = Lists.newArrayList();
        if (!CollectionUtil.isEmpty(players)) {
            for (Player player : players) {
                if (StringUtils.indexOfIgnoreCase(player.getName(), keyword) == 0) {
                    filteredPlayers.add(player);
                } else if (StringUtils.containsIgnoreCase(player.getName(), " " + keyword)) {
                    filteredPlayers.add(player);
                }
            }
        }
        return filteredPlayers;
    }

    public static void start(BaseActivity baseActivity, Group group) {
        Intent intent = new Intent(baseActivity, FriendSearchForGroupInvitationActivity.class);
        intent.putExtra("EXTRA_NAME_GROUP", group);
        baseActivity.launchActivity(intent, 1);
    }

    @Override
    public void filter(String keyword, BaseAdapter adapter, MyListView myListView) {
        // Ignores the adapter and list view it is given and always updates playerAdapter.
        playerAdapter.setList(filterPlayers(keyword));
    }

    @Override
    protected void onEvent(String action, Bundle data) {
        super.onEvent(action, data);

        // Either following event reloads the full list and shows it unfiltered.
        if (action.equals("EVENT_FOLLOWING_USERS_UPDATED")
                || action.equals("EVENT_FOLLOWING_USERS_REMOVED")) {
            players = ManagerRegistry.INSTANCE.getFollowingPlayers();
            playerAdapter.setList(players);
        }
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        enableSearch();

        Intent i = getIntent();
        group = (Group) i.getSerializableExtra("EXTRA_NAME_GROUP");

        setContentView(LayoutIds.activityFriendSearchForGroupInvitation);
        listView = (MyListView) findViewById(ViewIds.playerListView);
        
        playerAdapter = PlayerAdapter.createForGroupInvitation(this, group); 
        listView.setAdapter(playerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the Player objects supplied through setList.
                Player player = (Player) parent.getItemAtPosition(position);
                PlayerProfileActivity.start(FriendSearchForGroupInvitationActivity.this, player);
            }
        });

        players = ManagerRegistry.INSTANCE.getFollowingPlayers();
        // The empty view is chosen only once: the no-friends text if nothing was followed at
        // creation, and the no-search-result text otherwise. Later reloads do not change it.
        playerAdapter.setEmptyView(CollectionUtil.isEmpty(players) ? new EmptyListView(this, StringIds.noFriends) : new EmptyListView(this,
                StringIds.noSearchResult));
        playerAdapter.setList(players);
        
        // Registered after the adapter exists, since onEvent writes to it.
        registerEvent("EVENT_FOLLOWING_USERS_UPDATED");
        registerEvent("EVENT_FOLLOWING_USERS_REMOVED");
    }

    @Override
    protected boolean hasTitlebar() {
        return true;
    }
}
