/*
 * Lets the user search other users by keyword and pick them as players for a round.
 * onCreateContent marks the players handed in through the intent as selected, then binds the
 * search bar, the header and the list, and registers for the selection events. Searches run page
 * by page through UsersSearchBarListener, which keeps the keyword, the page and the hasMore flag.
 * The list's end-of-list callback asks that listener for the next page, and each answer either
 * replaces the adapter's players or adds to them. The header shows while no result is on screen
 * and hides once an answer arrives.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData;
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.PlayerSelectionAdapter;
import com.raldalin.i8birdies.util.ScoringUtil.Players;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.SearchBarView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class AddPlayersIn18BirdiesUsersActivity extends BaseAddPlayersActivity {

    SearchBarView searchBar;
    Add18BirdiesUsersHeaderView header;

    int sourceType;
    String sourceName;

    /**
     * Opens this screen for a result under request code 1121. The extras carry the current
     * selection, the round, the tournament and whether players are being replaced.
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
        // searchListener is set by a field initializer, so it already exists here, because field
        // initializers run before any method of the instance is called.
        searchBar.setOnSearchBarListener(searchListener);
        searchBar.setSearchHintResId(2131165911);
        header = (Add18BirdiesUsersHeaderView)findViewById(R.id.header_view);
        header.setOnClickListener(new UsersHeaderClickListener(this));

        Players selectedPlayers = (Players)getIntent().getSerializableExtra("EVENT_BUNDLE_PLAYERS");
        adapter = new PlayerSelectionAdapter(this);
        adapter.setLocalRoundId(localRoundId);
        addedNamesView = (AddedPlayersNamesView)findViewById(R.id.names_added_view);
        // The incoming selection may be absent or empty. Each player in it is marked through the
        // base class, and the names view is refreshed once after the loop, even when there were no
        // players.
        if (selectedPlayers != null && !CollectionUtil.isEmpty(selectedPlayers.players)) {
            for (Player player : selectedPlayers.players) {
                setPlayerSelected(player, false);
            }
        }
        AddPlayersUtil.updateNamesView(addedNamesView, localRoundId);

        playerList = (MyListView)findViewById(R.id.list);
        playerList.setAdapter(adapter);
        playerList.setOnItemClickListener(this);

        registerEvent("EVENT_USER_SELECTED");
        registerEvent("EVENT_SCORING_PLAYERS_SELECTED");
        registerEvent("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");

        // Reaching the end of the list forwards to loadMore, which sends nothing until an answer
        // has set hasMore to true.
        playerList.setCallback(new UsersListCallback(this));
    }


    /**
     * The field is declared with the interface type, but UsersListCallback casts it back to
     * UsersSearchBarListener to call loadMore, so it has to stay that class.
     */
    private SearchBarView.OnSearchBarListener searchListener = new UsersSearchBarListener(this);

    /**
     * Each NameCard is added as a Player. A null or empty input gives an empty list, never null,
     * so the search answer can always be set or appended.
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

    /** A tap on the header starts a search: the search bar takes the focus. */
    private static class UsersHeaderClickListener implements View.OnClickListener {
        private final AddPlayersIn18BirdiesUsersActivity activity;

        UsersHeaderClickListener(AddPlayersIn18BirdiesUsersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.searchBar.requestFocus();
        }
    }

    /** Reaching the end of the list loads the next page of the search. */
    private static class UsersListCallback implements MyListView.Callback {
        private final AddPlayersIn18BirdiesUsersActivity activity;

        UsersListCallback(AddPlayersIn18BirdiesUsersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMore() {
            ((UsersSearchBarListener) activity.searchListener).loadMore();
        }
    }

    /**
     * Searches the users by the keyword, page by page; the found users replace the list (the
     * header hides meanwhile). Cancelling empties the list and shows the header again.
     */
    private static class UsersSearchBarListener implements SearchBarView.OnSearchBarListener {
        private final AddPlayersIn18BirdiesUsersActivity activity;
        /**
         * keyword is null before the first search and after cancel. page counts from 0 within the
         * current keyword. hasMore holds the last answer's flag and starts false.
         */
        private String keyword;
        private int page;
        private boolean hasMore;

        UsersSearchBarListener(AddPlayersIn18BirdiesUsersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancelClick() {
            // With the keyword cleared, any answer still in flight is dropped, since its captured
            // keyword cannot equal null.
            keyword = null;
            activity.adapter.setPlayers(null);
            activity.header.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSearch(String keyword, android.widget.BaseAdapter adapter, MyListView listView) {
            this.keyword = keyword;
            // A new keyword restarts at page 0, and its answer replaces the list instead of being
            // appended.
            page = 0;
            search(false);
        }

        @Override
        public void onSearchBarClick() {
        }

        void loadMore() {
            // page is raised before the request, so the request carries the next page number.
            // After an answer with hasMore false, scrolling to the end sends nothing.
            if (keyword != null && hasMore) {
                page++;
                search(true);
            }
        }

        private void search(final boolean append) {
            // Example: a search for "jo" is followed by one for "joe" before the first answer
            // comes. The "jo" answer then finds keyword "joe" and returns without touching the
            // list or hasMore.
            final String searchedKeyword = keyword;
            ApiClient.send(new SearchUsersRequestData(searchedKeyword, page), new ApiCallback(activity.getRequestContext()) {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    // An answer to an older keyword is dropped.
                    if (!searchedKeyword.equals(keyword)) {
                        return;
                    }
                    SearchUsersResponseData data = (SearchUsersResponseData) response.getApiResponseData();
                    hasMore = data.hasMore();
                    List<Player> players = activity.convertToPlayers(data.getUsers());
                    // Further pages are added one by one after the existing rows, while a first
                    // page replaces them all.
                    if (append) {
                        for (Player player : players) {
                            activity.adapter.addPlayer(player);
                        }
                    } else {
                        activity.adapter.setPlayers(players);
                    }
                    activity.header.setVisibility(View.GONE);
                }
            });
        }
    }
}
