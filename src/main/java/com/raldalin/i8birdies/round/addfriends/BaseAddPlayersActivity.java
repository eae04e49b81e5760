/*
 * Base screen for choosing players to add to an existing round. Setup reads the round id,
 * tournament and replace flag from the intent and loads the round's current player ids. List taps,
 * user-selected events and returned results all go through setPlayerSelected, which keeps
 * selectedPlayers, the adapter's selection and the names strip in step and enforces the player
 * limit. The confirm button passes only players not already in the round to PlayerAdditionHelper,
 * and back hands the whole selection back as the result. The list, adapter and names view are not
 * assigned in this class, so a subclass has to set them before taps or events arrive.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.PlayerSelectionAdapter;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseAddPlayersActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected LocalRoundId localRoundId;
    protected MyListView playerList;
    protected AddedPlayersNamesView addedNamesView;
    protected PlayerSelectionAdapter adapter;
    protected List<PlayerId> roundPlayerIds;
    protected Tournament tournament;
    /**
     * Keyed by player id. Insertion order keeps the players in selection order for back and
     * confirm.
     */
    protected Map<PlayerId, Player> selectedPlayers = Maps.newLinkedHashMap();

    /**
     * In replace mode the limit becomes the round's size plus one, and a user-selected event just
     * closes the screen.
     */
    protected boolean isReplacing;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        isReplacing = this.getIntent().getBooleanExtra("EXTRA_NAME_FOR_REPLACE", false);
        localRoundId = (LocalRoundId) this.getIntent().getSerializableExtra("EVENT_BUNDLE_LOCAL_ROUND_ID");
        tournament = (Tournament) this.getIntent().getSerializableExtra("TOURNAMENT");
        Round round = RoundManager.INSTANCE.getRound(localRoundId);
        // With no round the helper takes over and setup stops, which leaves roundPlayerIds null.
        if(round == null) {
            PlayerAdditionHelper.handleMissingRound(this);
            return;
        }
        List<PlayerId> addedPlayerIds = round.getPlayerIds();
        roundPlayerIds = addedPlayerIds;
    }

    @Override
    public void onTitleBarAction(TitleBarButton button) {
        ArrayList<Player> players = Lists.newArrayList(selectedPlayers.values());
        // Buttons are matched by their text resource id. One id goes back, returning the selection
        // just as the back key does; the other confirms.
        if (button.textResId == 2131165331) {
            onBackPressed();
        } else if (button.textResId == 2131165418) {
            // An empty selection cancels: the cancel event is posted, and this screen's own
            // onEvent also answers it with finish.
            if (CollectionUtil.isEmpty(players)) {
                EventBus.post("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");
                prepareToClose();
                closeWithAnimation(1);
                return;
            }
            // Players already in the round are filtered out. If none remain, this counts as a
            // cancel.
            List<Player> addedPlayer = ScoringUtil.filterNotIn(roundPlayerIds, players);
            if (addedPlayer.size() == 0) {
                EventBus.post("EVENT_SCORING_PLAYERS_SELECTION_CANCEL");
                prepareToClose();
                closeWithAnimation(1);
            } else if (PlayerAdditionHelper.addPlayers(localRoundId, tournament, addedPlayer, isReplacing)) {
                DialogUtil.showMessage(this, R.string.toast_message_scoring_players_added_and_shared_by_other_players);
            } else {
                prepareToClose();
                closeWithAnimation(1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        ArrayList<Player> players = Lists.newArrayList(selectedPlayers.values());
        Intent data = new Intent();
        // The list travels as a single ScoringUtil.Players extra under the same key that
        // onActivityResult reads back.
        data.putExtra("EVENT_BUNDLE_PLAYERS", new ScoringUtil.Players(players));
        this.setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Player player = (Player) playerList.getItemAtPosition(position);
        if (player != null) {
            // Taps ignore the current user and anyone already in the round. Toggle is true, so a
            // second tap on a selected player deselects it.
            boolean isAdded = roundPlayerIds.contains(player.getId());
            if (!player.equals(UserManager.instance.getCurrentPlayer()) && !isAdded) {
                setPlayerSelected(player, true);
            }
        }
    }

    /**
     * Update the UI and data structure
     * @param player the selected player
     * @param toggle true - toggle the status of the player, false - do not toggle the player's status
     */
    protected void setPlayerSelected(Player player, boolean toggle) {
        if (selectedPlayers.containsKey(player.getId())) {
            if (toggle) {
                selectedPlayers.remove(player.getId());
                adapter.unselect(player.getId());
                // The names strip only lists players who are new to the round, and it never
                // changes while roundPlayerIds is empty.
                if(!CollectionUtil.isEmpty(roundPlayerIds) && !roundPlayerIds.contains(player.getId())) {
                    addedNamesView.removePlayer(player);
                }
            }
        } else {
            // The limit counts round players together with the selection, and the count must stay
            // strictly below it. In replace mode a round of 3 gives a limit of 4; otherwise the
            // limit is 5.
            int maxPlayerCount = isReplacing ? roundPlayerIds.size() + 1 : 5;
            if (PlayerAdditionHelper.countPlayers(roundPlayerIds, selectedPlayers.values()) < maxPlayerCount) {
                selectedPlayers.put(player.getId(), player);
                adapter.select(player.getId());
                if(!CollectionUtil.isEmpty(roundPlayerIds) && !roundPlayerIds.contains(player.getId())) {
                    addedNamesView.addPlayer(player);
                }
            } else {
                ToastUtil.show(isReplacing ? getString(R.string.toast_message_replace_player_up_to_limit) :
                        getString(R.string.toast_message_scoring_players_up_to_limit, 5));
            }
        }

    }

    @Override
    public void onEvent(String event, Bundle args) {
        super.onEvent(event, args);
        if ("EVENT_USER_SELECTED".equals(event)) {
            // Outside replace mode the chosen player is added to the list first, so it can then be
            // marked as selected.
            if (isReplacing) {
                finish();
            } else {
                Player player = (Player) args.getSerializable("EVENT_BUNDLE_PLAYER");
                selectPlayer(player);
            }
        } else if("EVENT_SCORING_PLAYERS_SELECTED".equals(event) || "EVENT_SCORING_PLAYERS_SELECTION_CANCEL".equals(event)){
            finish();
        }
    }

    /** Hides the keyboard before the screen closes. */
    protected void prepareToClose() {
        AppUtil.hideKeyboard(this);
    }

    /** Closes the screen with the exit transition of the given animation type (1 present). */
    protected void closeWithAnimation(int animationType) {
        finishWithoutAnimation();
        overrideExitTransition(animationType);
    }

    protected void selectPlayer(Player player) {
        adapter.addPlayer(player);
        // Toggle false means a player who is already selected stays selected instead of being
        // removed.
        setPlayerSelected(player, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // The returned players replace the whole selection: the strip, the map and the adapter
            // are cleared first. Each player is then reselected in order, so the limit still
            // applies and any extra player only produces the limit toast.
            case 1121: {
                ScoringUtil.Players players = (ScoringUtil.Players)data.getSerializableExtra("EVENT_BUNDLE_PLAYERS");
                if(players != null) {
                    addedNamesView.clear();
                    selectedPlayers.clear();
                    adapter.clearSelection();
                    if(!CollectionUtil.isEmpty(players.players)) {
                        for(Player player : players.players) {
                            setPlayerSelected(player, false);
                        }
                    }
                }
            }
            }
        }
    }

}
