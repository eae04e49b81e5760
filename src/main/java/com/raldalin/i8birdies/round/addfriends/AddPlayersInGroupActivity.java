/*
 * Shows the members of one group, handed in through the intent, so the user can pick them as
 * players. onCreateContent reads the group, marks any players passed in as selected, binds the
 * list and then calls loadGroupMembers. That method drops the current user from the member ids and
 * asks the server for the remaining players. GroupPlayersResponseListener merges the returned name
 * cards and local players and gives them to the adapter in the order of the member ids.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.content.Intent;
import android.os.Bundle;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ApiCallback;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.PlayerSelectionAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.ScoringUtil.Players;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class AddPlayersInGroupActivity extends BaseAddPlayersActivity {
    private Group group;

    /**
     * Opens this screen for a result under request code 1121, passing the selection so far, the
     * group, the tournament, the round and the replace flag.
     */
    public static void start(final BaseActivity activity, final Players selectedPlayers,
            final Group group, final LocalRoundId localRoundId, final Tournament tournament, final boolean replaceMode) {
        final Intent intent = new Intent(activity, AddPlayersInGroupActivity.class);
        intent.putExtra("EVENT_BUNDLE_PLAYERS", selectedPlayers);
        intent.putExtra("EXTRA_NAME_GROUP", group);
        intent.putExtra("TOURNAMENT", tournament);
        intent.putExtra("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_FOR_REPLACE", replaceMode);
        activity.startActivityForResult(intent, 1121);
    }

    @Override
    protected void onCreateContent(final Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // The group extra is required, because its name becomes the title on the next line and a
        // missing extra fails there.
        group = (Group)getIntent().getSerializableExtra("EXTRA_NAME_GROUP");

        setSimpleTitle(group.getName(), new TitleBarButton[]{TitleBarButton.BACK, TitleBarButton.ofText(2131165418)});

        setContentView(2130968606);

        addedNamesView = (AddedPlayersNamesView)findViewById(R.id.names_added_view);

        adapter = new PlayerSelectionAdapter(this);
        adapter.setLocalRoundId(localRoundId);
        adapter.setEmptyView(new TextEmptyView(this, 2131165955));
        Players selectedPlayers = (Players)getIntent().getSerializableExtra("EVENT_BUNDLE_PLAYERS");
        // When no players were passed in, this whole block is skipped, including the names view
        // refresh.
        if (selectedPlayers != null && !CollectionUtil.isEmpty(selectedPlayers.players)) {
            for (Player player : selectedPlayers.players) {
                setPlayerSelected(player, false);
            }
            AddPlayersUtil.updateNamesView(addedNamesView, localRoundId);
        }
        playerList = (MyListView)findViewById(R.id.list);
        playerList.setAdapter(adapter);
        playerList.setOnItemClickListener(this);

        registerEvent("EVENT_FOLLOWING_USERS_UPDATED");

        loadGroupMembers();
    }

    private void loadGroupMembers() {
        // The ids are copied into a new list, so removing the current user below leaves the
        // group's own list unchanged.
        final List<PlayerId> memberIds = Lists.newArrayList();
        memberIds.addAll(group.getMemberIds());
        // remove(Object) drops the first entry equal to the current user's id, so that user is not
        // offered as their own player. A group whose only member is that user leaves the list
        // empty.
        memberIds.remove(UserManager.instance.getMyPlayerId());
        if (CollectionUtil.isEmpty(memberIds)) {
            // When no one else is in the group, no request is sent and the adapter is given null.
            adapter.setPlayers((List)null);
        } else {
            // The same memberIds list goes into the request and to the listener, which later uses
            // it to order the answer.
            ApiClient.send(GetPlayersRequestData.ofPlayerIds(memberIds),
                    new GroupPlayersResponseListener(this, getRequestContext(), adapter, memberIds));
        }
    }


    /** The group's members (users and local players) fill the list in the group's order. */
    private static class GroupPlayersResponseListener extends ApiCallback {
        private final PlayerSelectionAdapter adapter;
        private final List<PlayerId> memberIds;

        GroupPlayersResponseListener(AddPlayersInGroupActivity activity, ProgressIndicator indicator,
                                     PlayerSelectionAdapter adapter, List<PlayerId> memberIds) {
            super(indicator);
            this.adapter = adapter;
            this.memberIds = memberIds;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetPlayersResponseData data = (GetPlayersResponseData) response.getApiResponseData();
            // Name cards and local players come back in two lists, and either may be null. Both
            // are gathered into one list before ordering.
            List<Player> found = Lists.newArrayList();
            if (data.getNameCards() != null) {
                for (NameCard nameCard : data.getNameCards()) {
                    found.add(nameCard);
                }
            }
            if (data.getLocalPlayers() != null) {
                for (LocalPlayer localPlayer : data.getLocalPlayers()) {
                    found.add(localPlayer);
                }
            }
            List<Player> players = Lists.newArrayList();
            // Rebuilds the list in member-id order, taking the first player whose id matches and
            // skipping ids that have no returned player. Example: ids [B, A, C] with found [A, B]
            // gives [B, A].
            for (PlayerId memberId : memberIds) {
                for (Player player : found) {
                    if (memberId.equals(player.getId())) {
                        players.add(player);
                        break;
                    }
                }
            }
            adapter.setPlayers(players);
        }
    }
}
