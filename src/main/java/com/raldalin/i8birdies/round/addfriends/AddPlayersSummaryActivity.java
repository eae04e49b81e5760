/*
 * Serves as the starting screen for choosing a round's other players. It shows the followed
 * players in a list. The list's header offers ways to add a guest by name, search users or browse
 * groups, and when the round belongs to a tournament a footer lets the user pick among its
 * players. Each of these opens its own screen with a snapshot of the current selection. A guest
 * created elsewhere comes back as an event and is selected; if it has emails it is matched against
 * users, and a match may replace it in the adapter. refreshPlayers rebuilds selectedPlayers and
 * the names view from the adapter's selected players.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.user.MatchLocalPlayerRequestData;
import com.selvoza.golf.common.bean.request.user.MatchLocalPlayerResponseData;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.api.ApiCallback;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.PlayerSelectionAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.util.ScoringUtil.Players;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class AddPlayersSummaryActivity extends BaseAddPlayersActivity {

    /**
     * Both start methods launch under request code 1. They differ only in that startForReplace
     * sets the replace flag to true, while here it is left unset.
     */
    public static void startForNewRound(final BaseActivity activity, final LocalRoundId localRoundId, final Tournament tournament) {
        Intent intent = new Intent(activity, AddPlayersSummaryActivity.class);
        intent.putExtra("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("TOURNAMENT", tournament);
        activity.launchForResult(intent, 1);
    }

    public static void startForReplace(final BaseActivity activity, final LocalRoundId localRoundId, final Tournament tournament) {
        Intent intent = new Intent(activity, AddPlayersSummaryActivity.class);
        intent.putExtra("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_FOR_REPLACE", true);
        intent.putExtra("TOURNAMENT", tournament);
        activity.launchForResult(intent, 1);
    }

    @Override
    public void onTitleBarItemClick(final TitleBarButton button) {
        // The base class handles the button first; the button whose text resource matches this id
        // also closes the screen.
        super.onTitleBarItemClick(button);
        if (button.textResId == 2131165371) {
            finish();
        }
    }

    @Override
    protected void onCreateContent(final Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        setSimpleTitle(getString(2131165286),
                new TitleBarButton[]{TitleBarButton.CROSSING, TitleBarButton.ofText(2131165418)});

        setContentView(2130968609);
        addedNamesView = (AddedPlayersNamesView)findViewById(R.id.names_added_view);
        // The round's other players are only listed in the names view, from a task posted with a
        // 10 ms delay, and only when there is at least one.
        final Players otherPlayers = ScoringUtil.getOtherPlayers(localRoundId);
        if (otherPlayers != null && !CollectionUtil.isEmpty(otherPlayers.players)) {
            addedNamesView.postDelayed(new InitialPlayersRunnable(this, otherPlayers), 10);
        }

        AddPlayersSummaryHeaderView headerView = new AddPlayersSummaryHeaderView(this);
        // The click targets are looked up inside headerView itself, because it is not part of the
        // activity's view tree until addHeaderView below.
        headerView.findViewById(2131559529).setOnClickListener(new AddInAnyClickListener(this));
        headerView.findViewById(R.id.add_18Birdies_user).setOnClickListener(new Add18BirdiesUserClickListener(this));
        headerView.findViewById(R.id.add_group).setOnClickListener(new AddGroupClickListener(this));

        adapter = new PlayerSelectionAdapter(this);
        adapter.setEmptyView(new TextEmptyView(this, 2131165953));
        adapter.setLocalRoundId(localRoundId);
        playerList = (MyListView)findViewById(R.id.list);
        playerList.addHeaderView(headerView);
        playerList.setAdapter(adapter);
        playerList.setOnItemClickListener(this);
        setupTournamentButtons();

        registerEvent("EVENT_USER_SELECTED");
        registerEvent("EVENT_SCORING_PLAYERS_SELECTED");
        registerEvent("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");
        registerEvent("EVENT_CREATE_PLAYER_FOR_NEW_ROUND");

        adapter.setPlayers(RoundManager.INSTANCE.getFollowingPlayers());
    }

    private void setupTournamentButtons() {
        // getRound must return a round for localRoundId, since its tournament id is read without a
        // null check. Without a tournament id, the header and footer keep the visibility the
        // layout gives them.
        TournamentId tournamentId = RoundManager.INSTANCE.getRound(localRoundId).getTournamentId();
        if (tournamentId != null) {
            View addHeaderView = findViewById(R.id.add_header);
            View addTournamentPlayerFooter = findViewById(R.id.add_tournament_player_footer);
            addHeaderView.setVisibility(View.VISIBLE);
            addTournamentPlayerFooter.setVisibility(View.VISIBLE);
            addTournamentPlayerFooter.setOnClickListener(new TournamentJoinButtonsClickListener(this, tournamentId));
        }
    }


    @Override
    public void onEvent(final String eventType, final Bundle data) {
        super.onEvent(eventType, data);
        if ("EVENT_CREATE_PLAYER_FOR_NEW_ROUND".equals(eventType)) {
            LocalPlayer localPlayer = (LocalPlayer)data.getSerializable("EVENT_BUNDLE_CREATED_LOCAL_PLAYER");
            com.google.common.base.Preconditions.checkNotNull(localPlayer);
            selectPlayer((Player)localPlayer);
            // The guest is selected first. Without emails, the selection is refreshed right away;
            // with emails, the refresh waits for a successful match.
            if (localPlayer.getEmails() != null) {
                matchLocalPlayer(localPlayer);
            } else {
                refreshPlayers();
            }
        }
    }

    private void matchLocalPlayer(LocalPlayer localPlayer) {
        ApiClient.send(new MatchLocalPlayerRequestData(localPlayer),
                new MatchLocalPlayerResponseListener(this, localPlayer));
    }

    void onPlayerMatched(final LocalPlayer localPlayer, NameCard matched) {
        // replaceLocalPlayer reports whether the adapter swapped the guest for the matched user.
        // If it did not, nothing changes.
        if (adapter.replaceLocalPlayer(localPlayer, matched)) {
            // This check runs before refreshPlayers, so selectedPlayers still holds the selection
            // from before the swap. A hit means the matched user was already chosen, and a toast
            // naming the guest is shown.
            if (selectedPlayers.containsKey(matched.getId())) {
                ToastUtil.show(getString(2131165902, localPlayer.getName()));
            }
            refreshPlayers();
        }
    }

    private void refreshPlayers() {
        // The adapter's selected players are the source of truth. The map and the names view are
        // cleared and refilled in adapter order, keyed by player id, and the names view is updated
        // once at the end.
        List<Player> players = adapter.getSelectedPlayers();
        selectedPlayers.clear();
        addedNamesView.clear();
        for (Player player : players) {
            selectedPlayers.put(player.getId(), player);
            addedNamesView.addPlayer(player);
        }
        AddPlayersUtil.updateNamesView(addedNamesView, localRoundId);
    }

    /** The selection so far, as the per-source screens take it. */
    private Players selection() {
        // The values are copied into a new list, so later changes to selectedPlayers do not alter
        // the list handed to the started screen.
        return new Players(Lists.newArrayList(selectedPlayers.values()));
    }

    /** Lists the round's other players in the names view. */
    private static class InitialPlayersRunnable implements Runnable {
        private final AddPlayersSummaryActivity activity;
        private final Players players;

        InitialPlayersRunnable(AddPlayersSummaryActivity activity, Players players) {
            this.activity = activity;
            this.players = players;
        }

        @Override
        public void run() {
            for (Player player : players.players) {
                activity.addedNamesView.addPlayer(player);
            }
        }
    }

    /** Adds anyone by name: a new guest player (EVENT_CREATE_PLAYER_FOR_NEW_ROUND brings it back). */
    private static class AddInAnyClickListener implements View.OnClickListener {
        private final AddPlayersSummaryActivity activity;

        AddInAnyClickListener(AddPlayersSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            EditGuestPlayerActivity.startEditNewPlayer(activity);
        }
    }

    /**
     * Opens AddPlayersIn18BirdiesUsersActivity with a snapshot of the selection, the round, the
     * tournament and the replace flag.
     */
    private static class Add18BirdiesUserClickListener implements View.OnClickListener {
        private final AddPlayersSummaryActivity activity;

        Add18BirdiesUserClickListener(AddPlayersSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AddPlayersIn18BirdiesUsersActivity.start(activity, activity.selection(), activity.localRoundId,
                    activity.tournament, activity.isReplacing);
        }
    }

    /**
     * Opens the group list screen with the same snapshot and round data.
     */
    private static class AddGroupClickListener implements View.OnClickListener {
        private final AddPlayersSummaryActivity activity;

        AddGroupClickListener(AddPlayersSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AddPlayersInGroupListsActivity.start(activity, activity.selection(), activity.localRoundId,
                    activity.tournament, activity.isReplacing);
        }
    }

    /** Picks players among the round's tournament players. */
    private static class TournamentJoinButtonsClickListener implements View.OnClickListener {
        private final AddPlayersSummaryActivity activity;
        private final TournamentId tournamentId;

        TournamentJoinButtonsClickListener(AddPlayersSummaryActivity activity, TournamentId tournamentId) {
            this.activity = activity;
            this.tournamentId = tournamentId;
        }

        @Override
        public void onClick(View v) {
            // The tournament id comes from the round; setupTournamentButtons attaches this
            // listener only when that id is non-null.
            AddPlayersInTournamentActivity.start(activity, activity.selection(), tournamentId,
                    activity.localRoundId, activity.isReplacing);
        }
    }

    /** A user found for the guest's emails takes the guest's place. */
    private static class MatchLocalPlayerResponseListener extends ApiCallback {
        private final AddPlayersSummaryActivity activity;
        private final LocalPlayer localPlayer;

        MatchLocalPlayerResponseListener(AddPlayersSummaryActivity activity, LocalPlayer localPlayer) {
            this.activity = activity;
            this.localPlayer = localPlayer;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            NameCard matched = ((MatchLocalPlayerResponseData) response.getApiResponseData()).getNameCard();
            // A null name card means no user matched. The guest then stays as it is and no refresh
            // follows.
            if (matched != null) {
                activity.onPlayerMatched(localPlayer, matched);
            }
        }
    }
}
