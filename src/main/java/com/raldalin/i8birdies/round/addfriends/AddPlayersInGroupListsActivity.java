/*
 * Lists the user's groups so players can be picked group by group, while carrying the selection
 * made so far. onCreateContent reads the selection, the round, the tournament and the replace flag
 * from the intent, fills the names view shortly afterwards and requests the groups. Tapping a
 * group opens AddPlayersInGroupActivity with the current selection. Its result under 1121 replaces
 * selectedPlayers and rebuilds the names view. The done button checks the selection against the
 * round and the slot limit before returning it, the back button returns it without checks, and any
 * of three selection events closes the screen.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.user.GetMyGroupsRequestData;
import com.selvoza.golf.common.bean.request.user.GetMyGroupsResponseData;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.util.ScoringUtil.Players;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for adding players from one of the user's groups.
 */
public class AddPlayersInGroupListsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private MyListView listView;
    AddedPlayersNamesView addedPlayersView;
    GroupListAdapter adapter;
    private Tournament tournament;
    /**
     * Each result from a group screen replaces this as a whole. The delayed task and both button
     * handlers read its players, so it must not be null.
     */
    Players selectedPlayers;
    LocalRoundId localRoundId;
    private boolean replaceMode;

    public static void start(final BaseActivity activity, final Players selectedPlayers,
                             final LocalRoundId localRoundId, final Tournament tournament, final boolean replaceMode) {
        final Intent intent = new Intent(activity, AddPlayersInGroupListsActivity.class);
        intent.putExtra("EVENT_BUNDLE_PLAYERS", selectedPlayers);
        intent.putExtra("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("TOURNAMENT", tournament);
        intent.putExtra("EXTRA_NAME_FOR_REPLACE", replaceMode);
        activity.startActivityForResult(intent, 1121);
    }


    @Override
    protected void onCreateContent(final Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setSimpleTitle(getString(2131166108), new TitleBarButton[]{TitleBarButton.BACK, TitleBarButton.ofText(2131165418)});
        setContentView(2130968607);
        addedPlayersView = (AddedPlayersNamesView)findViewById(R.id.names_added_view);

        // A missing replace flag defaults to false. The other extras are taken as they are, with
        // no null checks.
        replaceMode = getIntent().getBooleanExtra("EXTRA_NAME_FOR_REPLACE", false);
        localRoundId = (LocalRoundId)getIntent().getSerializableExtra("EVENT_BUNDLE_LOCAL_ROUND_ID");
        tournament = (Tournament)getIntent().getSerializableExtra("TOURNAMENT");
        selectedPlayers = (Players)getIntent().getSerializableExtra("EVENT_BUNDLE_PLAYERS");
        // The task runs after a 10 ms delay, once this method has returned, and it reads
        // selectedPlayers at the time it runs, not at the time it was posted.
        addedPlayersView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CollectionUtil.isEmpty(selectedPlayers.players)) {
                    for (Player player : selectedPlayers.players) {
                        addedPlayersView.addPlayer(player);
                    }
                }
                AddPlayersUtil.updateNamesView(addedPlayersView, localRoundId);
            }
        }, 10);
        adapter = new GroupListAdapter(this);
        adapter.setEmptyView(new TextEmptyView(this, 2131165963));
        listView = (MyListView)findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The groups arrive asynchronously. MyGroupsResponseListener sets them on the adapter,
        // with getRequestContext passed as its progress indicator.
        ApiClient.send(new GetMyGroupsRequestData(), new MyGroupsResponseListener(this, getRequestContext(), adapter));

        registerEvent("EVENT_USER_SELECTED");
        registerEvent("EVENT_SCORING_PLAYERS_SELECTED");
        registerEvent("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");
    }


    @Override
    public void onTitleBarItemClick(final TitleBarButton buttonType) {
        // players is read before the button is checked, so a null selection fails for any title
        // bar button.
        List<Player> players = selectedPlayers.players;
        if (buttonType.textResId == 2131165418) {
            // An empty selection posts the cancel event and closes without this method calling
            // setResult.
            if (CollectionUtil.isEmpty(players)) {
                EventBus.post("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");
                prepareFinish();
                finishWithTransition(1);
            } else {
                // Players already in the round are filtered out. If none are left, the screen
                // closes as a cancel; picking only players who are already in the round is an
                // example.
                final List<Player> valid18Players = ScoringUtil.filterNotInRound(localRoundId, players);
                if (valid18Players.size() == 0) {
                    EventBus.post("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");
                    prepareFinish();
                    finishWithTransition(1);
                } else {
                    // Only the remaining new players are counted against the slots. When they
                    // exceed the slots, a message shows and the screen stays open. Otherwise a
                    // copy of the full selection, not of the filtered list, is returned.
                    final boolean alreadyFull = AddPlayersUtil.exceedsSlots(localRoundId, tournament, valid18Players, replaceMode);
                    if(alreadyFull) {
                        DialogUtil.showMessage(this, 2131165660);
                    } else {
                        Intent data = new Intent();
                        data.putExtra("EVENT_BUNDLE_PLAYERS", new Players(Lists.newArrayList(players)));
                        setResult(Activity.RESULT_OK, data);
                        prepareFinish();
                        finishWithTransition(1);
                    }
                }
            }
        } else if (buttonType.textResId == 2131165331) {
            this.onBackPressed();
        }
    }


    /** Hides the keyboard before the screen closes. */
    private void prepareFinish() {
        AppUtil.hideKeyboard(this);
    }

    /** Closes the screen with the exit transition of the given animation type (1 present). */
    private void finishWithTransition(int animationType) {
        finishWithoutAnimation();
        overrideExitTransition(animationType);
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with a copy of the current selection, so picks made in group
        // screens are kept. setResult comes before super.onBackPressed so that the result is in
        // place when the screen closes.
        ArrayList<Player> pressedBackPlayers = Lists.newArrayList(selectedPlayers.players);
        Intent data = new Intent();
        data.putExtra("EVENT_BUNDLE_PLAYERS", new Players(pressedBackPlayers));
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Group group = (Group)listView.getItemAtPosition(position);
        // The group screen starts for a result under 1121 and receives the selection as it stands
        // at the moment of the tap.
        AddPlayersInGroupActivity.start(this, selectedPlayers, group, localRoundId, tournament, replaceMode);

    }


    @Override
    public void onEvent(final String eventType, final Bundle data) {
        super.onEvent(eventType, data);
        // This screen closes on any of these three events as well, so it does not stay behind once
        // a selection has been completed or cancelled elsewhere.
        if ("EVENT_SCORING_PLAYERS_SELECTED".equals(eventType) || "EVENT_SCORING_PLAYERS_SELECTION_CANCEL".equals(eventType)
            || "EVENT_USER_SELECTED".equals(eventType)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under request code 1121 is handled; any other result leaves the selection
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1121: {
                    // The returned selection replaces the local one. checkNotNull throws if the
                    // result carried no players extra. The names view is cleared before being
                    // refilled, so no name shows twice.
                    selectedPlayers = (Players)data.getSerializableExtra("EVENT_BUNDLE_PLAYERS");
                    Preconditions.checkNotNull(selectedPlayers);
                    addedPlayersView.clear();
                    if (!CollectionUtil.isEmpty(selectedPlayers.players)) {
                        for (Player selectedPlayer : selectedPlayers.players) {
                            addedPlayersView.addPlayer(selectedPlayer);
                        }
                    }
                    AddPlayersUtil.updateNamesView(addedPlayersView, localRoundId);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /** The player's groups fill the list. */
    private static class MyGroupsResponseListener extends ApiCallback {
        private final GroupListAdapter adapter;

        MyGroupsResponseListener(AddPlayersInGroupListsActivity activity, ProgressIndicator indicator,
                                 GroupListAdapter adapter) {
            super(indicator);
            this.adapter = adapter;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            // The groups in the response replace the adapter's items.
            adapter.setItems(((GetMyGroupsResponseData) response.getApiResponseData()).getGroups());
        }
    }
}
