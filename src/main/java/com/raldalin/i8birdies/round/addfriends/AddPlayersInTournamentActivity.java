/*
 * Lists the players of a tournament so the user can pick some of them for a round. start passes
 * the tournament id, the selection, the round and the replace flag. onCreateContent marks the
 * players passed in as selected, binds the list and requests the tournament's players.
 * TournamentPlayersResponseListener puts the players from the answer into the adapter.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.content.Intent;
import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentPlayersRequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentPlayersResponseData;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.PlayerSelectionAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.ScoringUtil.Players;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class AddPlayersInTournamentActivity extends BaseAddPlayersActivity {

    /**
     * Opens this screen for a result under request code 1121. Unlike the other start methods, it
     * takes a tournament id rather than a tournament.
     */
    public static void start(final BaseActivity activity, final Players selectedPlayers, final TournamentId tournamentId,
            final LocalRoundId localRoundId, final boolean replaceMode)
    {
        final Intent intent = new Intent(activity, AddPlayersInTournamentActivity.class);
        intent.putExtra("EVENT_BUNDLE_PLAYERS", selectedPlayers);
        intent.putExtra("TOURNAMENT_ID", tournamentId);
        intent.putExtra("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_FOR_REPLACE", replaceMode);
        activity.startActivityForResult(intent, 1121);
    }

    @Override
    protected void onCreateContent(final Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // The id is read first and handed to loadTournamentPlayers at the end of this method.
        final TournamentId tournamentId = (TournamentId)getIntent().getSerializableExtra("TOURNAMENT_ID");

        setSimpleTitle(getString(2131166446),
                new TitleBarButton[]{TitleBarButton.BACK, TitleBarButton.ofText(2131165418)});

        setContentView(2130968608);

        addedNamesView = (AddedPlayersNamesView)findViewById(R.id.names_added_view);

        adapter = new PlayerSelectionAdapter(this);
        adapter.setLocalRoundId(localRoundId);
        adapter.setEmptyView(new TextEmptyView(this, 2131165982));
        Players selectedPlayers = (Players)getIntent().getSerializableExtra("EVENT_BUNDLE_PLAYERS");
        // When the incoming selection is absent or empty, both the marking and the names view
        // refresh are skipped.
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

        loadTournamentPlayers(tournamentId);
    }

    private void loadTournamentPlayers(TournamentId tournamentId) {
        GetTournamentPlayersRequestData requestData = new GetTournamentPlayersRequestData(tournamentId);
        // The flag is set on the request before sending. The answer goes to
        // TournamentPlayersResponseListener, which holds only the adapter.
        requestData.setResponseAsNameCardsAndLocalPlayers(true);
        ApiClient.send(requestData, new TournamentPlayersResponseListener(this, getRequestContext(), adapter));
    }


    /** The tournament's players fill the list. */
    private static class TournamentPlayersResponseListener extends ApiCallback {
        private final PlayerSelectionAdapter adapter;

        TournamentPlayersResponseListener(AddPlayersInTournamentActivity activity, ProgressIndicator indicator,
                                          PlayerSelectionAdapter adapter) {
            super(indicator);
            this.adapter = adapter;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            // The answer replaces whatever the adapter held. Nothing here removes players who are
            // already selected or already in the round.
            adapter.setPlayers(((GetTournamentPlayersResponseData) response.getApiResponseData()).getPlayers());
        }
    }
}
