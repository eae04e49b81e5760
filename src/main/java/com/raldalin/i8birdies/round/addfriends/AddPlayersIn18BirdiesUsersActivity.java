package com.raldalin.i8birdies.round.addfriends;

import android.content.Intent;
import android.os.Bundle;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.PlayerSelectionAdapter;
import com.raldalin.i8birdies.util.ScoringUtil.Players;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.SearchBarListener;
import com.raldalin.i8birdies.view.titlebar.SearchBarView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class AddPlayersIn18BirdiesUsersActivity extends BaseAddPlayersActivity {

    SearchBarView searchBar;
    Add18BirdiesUsersHeaderView header;

    int sourceType;
    String sourceName;

    /**
     * Opens this screen for a result under request code 1121. The extra keys must match the keys
     * used to read them back.
     */
    public static void start(final BaseActivity activity, final Players selectedPlayers,
                             final LocalRoundId localRoundId, final Tournament tournament, final boolean replaceMode) {
        final Intent intent = new Intent(activity, AddPlayersIn18BirdiesUsersActivity.class);
        intent.putExtra("EVENT_BUNDLE_PLAYERS", selectedPlayers);
        intent.putExtra("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_FOR_REPLACE", replaceMode);
        intent.putExtra("TOURNAMENT", tournament);
        activity.startActivityForResult(intent, 1121);
    }

    @Override
    protected void onCreateContent(final Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        setSimpleTitle(getString(2131165737), new TitleBarButton[]{TitleBarButton.BACK,
                       TitleBarButton.ofText(2131165418)});

        setContentView(2130968604);

        searchBar = (SearchBarView)findViewById(R.id.search_bar_search_view);
        searchBar.setOnSearchBarListener(searchListener);
        searchBar.setSearchHintResId(2131165911);
        header = (Add18BirdiesUsersHeaderView)findViewById(R.id.header_view);
        header.setOnClickListener(new UsersHeaderClickListener(this));

        // A missing extra or an empty player list just leaves nothing preselected.
        Players selectedPlayers = (Players)getIntent().getSerializableExtra("EVENT_BUNDLE_PLAYERS");
        adapter = new PlayerSelectionAdapter(this);
        adapter.setLocalRoundId(localRoundId);
        addedNamesView = (AddedPlayersNamesView)findViewById(R.id.names_added_view);
        if (selectedPlayers != null && !CollectionUtil.isEmpty(selectedPlayers.players)) {
            for (Player player : selectedPlayers.players) {
                setPlayerSelected(player, false);
            }
        }
        // This runs whether or not any player was preselected, so the names view is always
        // refreshed on entry.
        AddPlayersUtil.updateNamesView(addedNamesView, localRoundId);

        playerList = (MyListView)findViewById(R.id.list);
        playerList.setAdapter(adapter);
        playerList.setOnItemClickListener(this);

        // These are the same three selection events that the group list and summary screens
        // register for.
        registerEvent("EVENT_USER_SELECTED");
        registerEvent("EVENT_SCORING_PLAYERS_SELECTED");
        registerEvent("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");

        playerList.setCallback(new UsersListCallback(this));
    }


    /**
     * Field initializers run in the constructor, before onCreateContent, so this listener is
     * already set when the search bar is wired to it.
     */
    private SearchBarListener searchListener = new UsersSearchBarListener(this);

    /**
     * Each NameCard is added as a Player unchanged. A null or empty input gives an empty list,
     * never null.
     */
    List<Player> convertToPlayers(List<NameCard> nameCards) {
        final List<Player> players = Lists.newArrayList();
        if (!CollectionUtil.isEmpty(nameCards)) {
            for (NameCard nameCard : nameCards) {
                players.add(nameCard);
            }
        }
        return players;
    }
}
