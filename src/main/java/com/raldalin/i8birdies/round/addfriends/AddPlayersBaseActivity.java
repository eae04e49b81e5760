/*
 * Base screen for choosing players for a round, with subclasses supplying the list adapter,
 * footer, list view and content. On init it builds the shared selection context from the intent,
 * either as a serialized context, as one bound to a local round, or from passed-in players.
 * Selection requests flow through selectPlayer, then tryAddPlayer or addPlayerWithLimit, then
 * addPlayer or removePlayer. These update the context, call the subclass hooks and update the
 * footer. Confirming hands only the newly selected players to the context and returns them, while
 * back navigation returns a copy of every selected player.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.addplayers.AddPlayersView;
import app.addplayers.PlayerListAdapter;
import app.addplayers.PlayerUtils;
import app.resources.ResourceIds4;
import app.util2.CollectionUtils;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext;
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.PassedInPlayersContext;
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithRoundAddPlayersContext;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.MyListView;

import app.event.EventBus2;

import com.raldalin.i8birdies.R;

import titlebar.TitlebarItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AddPlayersBaseActivity<T, T_ID> extends OverlayTrackingActivity implements AdapterView.OnItemClickListener {
    /**
     * Selection state shared with the footer and subclasses; it is assigned in onInit2 before any
     * subclass hook runs, so hooks may rely on it.
     */
    protected BaseAddPlayersContext context;
    protected PlayerListAdapter<T, T_ID> adapter;
    protected AddPlayersView footerView;
    protected MyListView listView;

    protected abstract PlayerListAdapter<T, T_ID> createAdapter();
    protected abstract AddPlayersView createFooterView();
    protected abstract void initContent(Bundle bundle);
    protected abstract MyListView getListView();
    protected abstract void onPlayerSelected(Player player);
    protected abstract void onPlayerUnselected(Player player);

    @Override
    protected final void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        LocalRoundId localRoundId = (LocalRoundId) getIntent().getSerializableExtra("EVENT_BUNDLE_LOCAL_ROUND_ID");
        RoundUtil.Players selectedPlayers = (RoundUtil.Players) getIntent().getSerializableExtra("SELECTED_PLAYERS");
        Club2 club = (Club2) getIntent().getSerializableExtra("CLUB");
        CourseId courseId = (CourseId) getIntent().getSerializableExtra("COURSE_ID");
        String teeName = getIntent().getStringExtra("TEE_NAME");
        Gender gender = (Gender) getIntent().getSerializableExtra("TEE_GENDER");

        // A serialized context in the intent takes precedence, and in that case the tee extras
        // read above are never applied, since setTeeInfo runs only in the null branch below.
        if (getIntent().hasExtra("EXTRA_NAME_FOR_ADD_FRIEND_CONTEXT")) {
            context = (BaseAddPlayersContext) getIntent().getSerializableExtra("EXTRA_NAME_FOR_ADD_FRIEND_CONTEXT");
        }
        if (context == null) {
            PlayerId playerIdForReplacing = (PlayerId) getIntent().getSerializableExtra("EXTRA_NAME_FOR_REPLACE_PLAYER_ID");
            boolean isForReplace = getIntent().getBooleanExtra("EXTRA_NAME_FOR_REPLACE", false);
            // For a local round, tee info comes from the stored round and overrides the intent
            // extras; if the round is missing, the context is still built and the intent values
            // are kept.
            if (localRoundId != null) {
                boolean cacheUploadTask = getIntent().getBooleanExtra("CACHE_UPLOAD_TASK_FOR_LATER", false);
                Tournament tournament = (Tournament) getIntent().getSerializableExtra("TOURNAMENT");
                context = new WithRoundAddPlayersContext(localRoundId, tournament, cacheUploadTask, isForReplace, playerIdForReplacing);
                Round round = RoundUtil.getRound(localRoundId);
                if (round == null) {
                    PlayerUtils.onRoundNotFound();
                } else {
                    club = ClubManager.INSTANCE.getClub(round.getClubId());
                    courseId = round.getCourseId();
                    teeName = RoundUtil.getTeeName(round);
                    gender = RoundUtil.getTeeGender(round);
                }
            } else if (selectedPlayers != null) {
                context = new PassedInPlayersContext(selectedPlayers, isForReplace, playerIdForReplacing);
            } else {
                context = new PassedInPlayersContext(new RoundUtil.Players(Lists.newArrayList()), isForReplace, playerIdForReplacing);
            }
            context.setTeeInfo(club, courseId, teeName, gender);
        }
        adapter = createAdapter();
        initContent(savedInstanceState);
        footerView = createFooterView();
        listView = getListView();
        // A subclass may return no list view; then no adapter or item-click listener is bound.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
        setupFooterListeners();
    }

    @Override
    public boolean isCustomBackEnabled() {
        returnSelectedPlayers();
        return super.isCustomBackEnabled();
    }

    private void returnSelectedPlayers() {
        // Returns every selected player, previously selected ones included, under
        // EVENT_BUNDLE_PLAYERS.
        ArrayList<Player> results = context.getCopyOfSelectedPlayers();

        Intent intent = new Intent();
        intent.putExtra("EVENT_BUNDLE_PLAYERS", new RoundUtil.Players(results));
        setResult(Activity.RESULT_OK, intent);
    }

    protected void addPlayer(Player player) {
        context.selectPlayer(player);
        onPlayerSelected(player);
        // The footer lists only players added in this session; players whose ids were already
        // selected on entry are kept out of it.
        if (!context.getOldSelectedPlayerIds().contains(player.getId())) {
            footerView.addPlayer(player);
        }
    }

    protected void removePlayer(Player player) {
        context.unselectPlayer(player);
        onPlayerUnselected(player);
        footerView.removePlayer(player);
    }

    protected void onUserPicked(Player player) {
        adapter.onPlayerChecked(player);
        selectPlayer(player, false);
    }

    protected void clearSelection() {
        footerView.clear();
        context.clear();
        adapter.clearSelection();
    }

    protected void confirmSelection() {
        // Closes without a result when nothing is selected or nothing new was selected; otherwise
        // the context processes the new players asynchronously, and the screen stays open with an
        // alert if that reports an error.
        boolean isGotoRound = true;
        if (CollectionUtils.isEmpty(context.getCopyOfSelectedPlayers())) {
            isGotoRound = false;
        }

        if (!isGotoRound) {
            EventBus2.instance.post("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");
            finishWithoutAnimation();
            overrideExitTransition(1);
            return;
        }

        List<Player> newlySelectedPlayers = context.getNewlySelectedPlayers();
        if (newlySelectedPlayers.size() == 0) {
            EventBus2.instance.post("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");
            finishWithoutAnimation();
            overrideExitTransition(1);
            return;
        }

        context.processAddPlayers(newlySelectedPlayers, errorValue -> {
            if (errorValue.booleanValue()) {
                DialogUtil.showAlertResource(AddPlayersBaseActivity.this, ResourceIds4.add_players_failed);
            } else {
                Intent returnIntent = new Intent();
                // Only the newly added players are returned here, unlike the back path, which
                // returns the full selection.
                RoundUtil.Players players = new RoundUtil.Players(newlySelectedPlayers);
                returnIntent.putExtra("SELECTED_PLAYERS", players);
                setResult(Activity.RESULT_OK, returnIntent);
                finishWithoutAnimation();
                overrideExitTransition(1);
            }
            return null;
        }, false);
    }

    protected void setupFooterListeners() {
        // The footer is bound to the same context so its removals and confirm button act on this
        // selection.
        footerView.bindContext(context);
        footerView.setOnPlayerRemovedListener(player -> {
            removePlayer(player);
            return null;
        });
        footerView.setOnConfirmButtonClickedListener(() -> {
            confirmSelection();
            return null;
        });
    }

    protected void onPlayersLoaded(List<Player> players) {
    }

    @Override
    public void onItemClick2(TitlebarItem item) {
        // Done and back are checked as one chain; close is tested separately against a different
        // resource set.
        if (item.id == ResourceIds4.done){
            confirmSelection();
        } else if (item.id == ResourceIds4.back) {
            onBackPressed();
        }

        if (item.id == R.string.close) {
            finish();
        }
    }

    protected void selectPlayer(Player player, boolean toggle) {
        // An already selected player is removed only when toggling; with toggle false the call is
        // a no-op, so re-selecting is harmless.
        if (context.isPlayerSelected(player.getId())) {
            if (toggle) {
                removePlayer(player);
            }
            return;
        }
        tryAddPlayer(player);
    }

    protected void tryAddPlayer(Player player) {
        addPlayerWithLimit(player, false);
    }

    protected void addPlayerWithLimit(Player player, Boolean isForSearch) {
        // The default cap is 5; in replace mode it is the number of players selected on entry plus
        // one, e.g. 3 existing players gives a cap of 4, allowing exactly one extra. When the cap
        // is reached, the toast is shown only if isForSearch is false.
        int players_limit = 5;
        if (context.isForReplace()) {
            players_limit = context.getOldSelectedPlayerIds().size() + 1;
        }
        int numSelectedPlayers = PlayerUtils.countSelectedPlayers(context.getOldSelectedPlayerIds(),
                context.getSelectedPlayerList());
        if (numSelectedPlayers < players_limit) {
            addPlayer(player);
        } else if (isForSearch == false) {
            // No toast when isForSearch is true
            String message;
            if (context.isForReplace()) {
                message = getString(ResourceIds4.replace_player_limit_reached);
            } else {
                message = getString(ResourceIds4.player_limit_reached, players_limit);
            }
            ToastUtil.showStyledToastText(message);
        }
    }

    protected void replacePlayers(List<Player> players) {
        // Clears and re-selects each player without toggling, so every player again passes the
        // limit check and any beyond the cap are dropped with a toast.
        clearSelection();
        for (Player player : players) {
            selectPlayer(player, false);
        }
        footerView.bindContext(context);
        onPlayersLoaded(players);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A result for request 1121 carrying EVENT_BUNDLE_PLAYERS replaces the whole selection.
        switch (requestCode) {
            case 1121:
                if (resultCode == Activity.RESULT_OK) {
                    RoundUtil.Players newPlayers = (RoundUtil.Players) result.getSerializableExtra("EVENT_BUNDLE_PLAYERS");
                    if (newPlayers != null) {
                        replacePlayers(newPlayers.players);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result first, because the superclass call finishes the activity.
        returnSelectedPlayers();
        super.onBackPressed();
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        Player player = (Player) listView.getItemAtPosition(pos);
        if (player != null) {
            boolean isInvited = context.getOldSelectedPlayerIds().contains(player.getId());
            // The current user and players already selected on entry cannot be toggled from the
            // list; tapping anyone else adds or removes them.
            if (!player.equals(UserManager.instance.getPlayer()) && !isInvited) {
                selectPlayer(player, true);
            }
        }
    }

    @Override
    public void onActivityEvent2(String eventType, Bundle data) {
        super.onActivityEvent2(eventType, data);

        // In replace mode, a picked user closes the screen; otherwise the pick is checked in the
        // adapter and added without toggling.
        if ("EVENT_USER_SELECTED".equals(eventType)) {
            if (context.isForReplace()) {
                finish();
            } else {
                Player player = (Player) data.getSerializable("EVENT_BUNDLE_PLAYER");
                onUserPicked(player);
            }
        } else if ("EVENT_SCORING_PLAYERS_SELECTED".equals(eventType)) {
            if (data != null) {
                // An added-players payload is forwarded as the result under SELECTED_PLAYERS; with
                // no data the screen simply finishes.
                ArrayList<Player> players = (ArrayList<Player>) data.getSerializable("EVENT_BUNDLE_ADDED_PLAYERS");
                Intent intent = new Intent();
                intent.putExtra("SELECTED_PLAYERS", new RoundUtil.Players(players));
                setResult(RESULT_OK, intent);

                finishWithoutAnimation();
                overrideExitTransition(1);
            } else {
                finish();
            }
        } else if ("EVENT_SCORING_PLAYERS_SELECTION_CANCEL".equals(eventType)) {
            finish();
        }
    }
}
