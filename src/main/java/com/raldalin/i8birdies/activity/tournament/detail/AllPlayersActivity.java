/*
 * Lists the players of a tournament and opens a player's profile on tap. The screen can start from
 * a Tournament extra or, when that extra is absent, from a TOURNAMENT_ID extra. In the second case
 * TournamentCallback first fetches the tournament and stores it, and only then calls loadPlayers,
 * so that method always has a tournament to read. Following-list events reload the players, but
 * only once a tournament is known.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Intent;
import android.os.Bundle;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentPlayersResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.ApiRequest;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.selvoza.golf.common.bean.domain.user.Player;
import android.view.View;
import android.widget.AdapterView;

import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2RequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentPlayersRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class AllPlayersActivity extends BaseActivity {

    private MyListView listView;
    /**
     * Package-private so the static nested listener and callbacks can reach the adapter and
     * tournament without an outer-instance reference.
     */
    PlayersAdapter adapter;
    Tournament tournament;

    /**
     * Passes the whole tournament, so the screen can load players at once without fetching the
     * tournament first.
     */
    public static void start(BaseActivity from, Tournament tournament) {
        Intent intent = new Intent(from, AllPlayersActivity.class);
        intent.putExtra("TOURNAMENT", tournament);
        from.startActivity(intent);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        setTitleBar(
            getString(R.string.all_players),
            TitleBarButton.BACK);
        setContentView(R.layout.activity_players);
        tournament = (Tournament) getIntent().getSerializableExtra("TOURNAMENT");
        // Read on every start but used only when the TOURNAMENT extra is absent.
        TournamentId tournamentId = (TournamentId) getIntent().getSerializableExtra("TOURNAMENT_ID");
        listView = (MyListView) findViewById(R.id.listView);
        adapter = new PlayersAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlayerItemClickListener(this));
        // The adapter shows this text view whenever it has no players.
        adapter.setEmptyView(new TextEmptyView(this, R.string.no_players));
        registerEvent("EVENT_FOLLOWING_USERS_REMOVED");
        registerEvent("EVENT_FOLLOWING_USERS_UPDATED");
        // Chooses the path: a known tournament loads players directly, otherwise a tournament
        // fetch comes first and chains into loadPlayers.
        if (tournament != null) {
            loadPlayers();
        } else {
            loadTournament(tournamentId);
        }
    }

    private void loadTournament(TournamentId tournamentId) {
        ApiClient.query(
            new GetTournament2RequestData(tournamentId),
            new TournamentCallback(this, getLoadingView(), adapter));
    }

    /**
     * Requires a non-null tournament with a setting. The format is given to the adapter before the
     * request so rows are drawn for that format when the list arrives.
     */
    final void loadPlayers() {
        adapter.setFormat(tournament.getTournamentSetting().getFormat());
        ApiClient.query(
            new GetTournamentPlayersRequestData(tournament.getId()),
            new PlayersCallback(this, getLoadingView(), adapter));
    }

    @Override
    public void onEvent(String event, Bundle params) {
        super.onEvent(event, params);
        // Events that arrive before the tournament is fetched are ignored. The pending fetch will
        // load the players anyway.
        if (("EVENT_FOLLOWING_USERS_UPDATED".equals(event) || "EVENT_FOLLOWING_USERS_REMOVED".equals(event))
                && tournament != null) {
            loadPlayers();
        }
    }
    /** Opens the profile of the tapped player. */
    static class PlayerItemClickListener implements AdapterView.OnItemClickListener {
        private final AllPlayersActivity activity;

        PlayerItemClickListener(AllPlayersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Rows whose item is not a Player do nothing on tap.
            if (item instanceof Player) {
                PlayerProfileActivity.openProfileForPlayer(
                    activity, (Player) item);
            }
        }
    }

    /** Keeps the fetched tournament, then loads its players. */
    static class TournamentCallback extends ActivityApiCallback {
        private final AllPlayersActivity activity;

        TournamentCallback(AllPlayersActivity activity, ProgressIndicator indicator, PlayersAdapter adapter) {
            super(indicator);
            this.activity = activity;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetTournament2ResponseData data = response.getApiResponseData();
            // Replaces the activity's tournament, then starts the second request for its players.
            activity.tournament = data.getTournamentEntry().getTournament();
            activity.loadPlayers();
        }
    }

    /** Fills the list with the tournament's players. */
    static class PlayersCallback extends ActivityApiCallback {
        private final PlayersAdapter adapter;

        PlayersCallback(AllPlayersActivity activity, ProgressIndicator indicator, PlayersAdapter adapter) {
            super(indicator);
            this.adapter = adapter;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetTournamentPlayersResponseData data = response.getApiResponseData();
            // Replaces the adapter's whole list with the response, so a reload after a follow
            // event does not duplicate rows.
            adapter.setList(data.getPlayers());
        }
    }
}
