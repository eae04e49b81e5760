/*
 * Screen for picking the wolf side (one or two players) and the opposing side for one hole of a
 * Wolf betting game, with an optional blind flag for a lone wolf. The choice is saved as a
 * WolfRecord mutation on the round. readSavedState reads the game id, builds the player list and
 * loads the saved selection, or the configured wolf when none is saved. onContextReady checks that
 * the game still exists and covers this hole, reloads after a pushed change, and refreshes the
 * screen. The selection lives in wolfIndexes, nonWolfIndexes and blindWolf: row holders mutate
 * these and call updateView to redraw.
 */
package com.raldalin.i8birdies.round.scoring.wolf;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import app.util2.CollectionUtils;

import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.round.WolfRecord;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.BaseRoundActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;

import feed.util.FeedUtil;


import java.util.List;

public class WolfActivity extends BaseRoundActivity {

    private LocalBettingGameId bettingGameId;
    private List<Integer> playerIndexes;
    /**
     * Kept disjoint: loadWolves builds nonWolfIndexes as the complement of the wolves, and
     * togglePlayer removes a player from the other list when adding them. A player may be in
     * neither list until assigned.
     */
    private List<Integer> wolfIndexes;
    private List<Integer> nonWolfIndexes;
    private boolean blindWolf;

    private TextView blindWolfButton;
    private TextView confirmButton;
    private BaseAdapter playerAdapter;

    private Dialog confirmDialog;
    /**
     * Snapshot of the saved record from the last context, compared against pushed updates to
     * detect remote changes.
     */
    private WolfRecord lastWolfRecord;

    private void loadWolves() {
        // Load wolves from the saved record
        wolfIndexes = null;
        nonWolfIndexes = null;
        WolfRecord wolfRecord = getWolfRecord();
        // A saved record yields a complete selection, because every non-wolf player goes to the
        // opposite side. blindWolf is only overwritten when a record exists.
        if (wolfRecord != null) {
            blindWolf = wolfRecord.isBlindWolf();
            wolfIndexes = BettingGameHelper.toSortedList(wolfRecord.getWolfs());
            nonWolfIndexes = Lists.newArrayList(playerIndexes);
            nonWolfIndexes.removeAll(wolfIndexes);
        }
        if (wolfIndexes == null) {
            wolfIndexes = Lists.newArrayList();
        }
        if (nonWolfIndexes == null) {
            nonWolfIndexes = Lists.newArrayList();
        }

        // show default wolf
        if (wolfIndexes.size() == 0) {
            int configuredWolf = RoundUtil.getWolfPlayerIndex(getBettingGame(), holeIndex);
            if (configuredWolf >= 0) {
                wolfIndexes.add(configuredWolf);
            }
        }
    }

    private void updateView() {
        final int wolfNumber = wolfIndexes.size();
        final int nonWolfNumber = nonWolfIndexes.size();

        // The blind option exists only for a lone wolf. With zero or two wolves the flag is
        // cleared, and the button is hidden but keeps its layout space.
        if (wolfNumber == 1) {
            blindWolfButton.setVisibility(View.VISIBLE);
            blindWolfButton.setCompoundDrawables(
                    FeedUtil.loadDrawableWithBounds(blindWolf ? R.drawable.ic_blind_wolf_selected
                            : R.drawable.ic_blind_wolf_normal),
                    null,
                    null, null);
            blindWolfButton.setTextColor(
                    AppUtil.getColor(blindWolf ? R.color.blindWolfActive : R.color.blindWolfInactive));
        } else {
            blindWolf = false;
            blindWolfButton.setVisibility(View.INVISIBLE);
        }

        // Since the lists are disjoint subsets of the players, the sum equals the total only when
        // everyone is assigned. With 4 players, 1+3 or 2+2 enables confirm, while 3+1 or 1+2 does
        // not.
        boolean completed = wolfNumber > 0 && wolfNumber <= 2 && nonWolfNumber + wolfNumber == playerIndexes.size();
        confirmButton.setOnClickListener(completed ? view -> saveWolfRecord() : null);
        confirmButton.setEnabled(completed);

        playerAdapter.notifyDataSetChanged();
    }

    /**
     * Only the game's local id is passed. The activity re-fetches the game from the round by that
     * id, so it sees the round's current state.
     */
    public static void launch(BaseActivity context, ScoringContext scoringContext,
                              int holeIndex, BettingGame bettingGame) {
        checkNotNull(context);
        checkNotNull(scoringContext);
        checkNotNull(bettingGame);
        checkArgument(holeIndex >= 0);

        Intent intent = new Intent(context, WolfActivity.class);
        intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext);
        intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex);
        intent.putExtra("EXTRA_NAME_BETTING_GAME_ID", bettingGame.getLocalId());
        context.startActivityWithAnimation(intent, 2);
    }

    /**
     * @return Whether the dialog is showing.
     */
    private boolean showDialogIfInvalid() {
        boolean gameDeleted = getBettingGame() == null;

        if (!gameDeleted && RoundUtil.isBettingGameOnHole(getBettingGame(), holeIndex)) {
            return false;
        }

        if (confirmDialog == null) {
            int messageRid = gameDeleted ? R.string.r_wolf_game_not_exist_message :
                    R.string.r_wolf_game_not_on_hole_message;
            confirmDialog = DialogUtil.showAlertWithListenerText(this,
                    AppUtil.getString(messageRid),
                    (dialog, which) -> {
                        dialog.dismiss();
                        confirmDialog = null;
                        finish();
                    });
        }
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        return true;
    }

    private void saveWolfRecord() {
        // Only the wolves and the blind flag are stored. The opposing side is recomputed from the
        // player list whenever the record is loaded.
        WolfRecord wolfRecord = new WolfRecord(Sets.newHashSet(wolfIndexes), blindWolf);
        UpdateRounds2RequestData.WolfRecordMutator mutator =
                new UpdateRounds2RequestData.WolfRecordMutator(bettingGameId, AppUtil.getApiTimeB(),
                        holeIndex, wolfRecord);
        // Applied to the round by its local id before finishing. The dialog does not wait for any
        // result.
        RoundManager.INSTANCE.applyMutator(scoringContext.round.getLocalId(), mutator);

        finish();
    }

    /**
     * Null-safe comparison: two nulls are equal, a single null is not, and otherwise the blind
     * flag and the wolf sets must both match.
     */
    private boolean isSameWolfRecord(WolfRecord wolfRecord1, WolfRecord wolfRecord2) {
        if (wolfRecord1 == null && wolfRecord2 == null) {
            return true;
        } else {
            return wolfRecord1 != null && wolfRecord2 != null &&
                    wolfRecord1.isBlindWolf() == wolfRecord2.isBlindWolf() &&
                    wolfRecord1.getWolfs().equals(wolfRecord2.getWolfs());
        }
    }

    /**
     * Looked up from the current round on every call, so it tracks updates. A null result is
     * treated as a deleted game by showDialogIfInvalid.
     */
    private BettingGame getBettingGame() {
        return scoringContext.round.getBettingGame(bettingGameId);
    }

    /**
     * Dereferences getBettingGame without a null check, so callers must already know the game
     * exists.
     */
    private WolfRecord getWolfRecord() {
        if (getBettingGame().getBettingGameRecord() != null) {
            return getBettingGame().getBettingGameRecord()
                    .getWolfRecord(holeIndex);
        } else {
            return null;
        }
    }

    @Override
    protected void onContextReady(ScoringContext context) {
        scoringContext = context;

        if (showDialogIfInvalid()) {
            return;
        }

        // Only a push-driven update that changes the saved record reloads the selection and shows
        // a toast. Otherwise any unsaved local edits are kept.
        if (scoringContext.fromRoundUpdatedPush &&
                !isSameWolfRecord(lastWolfRecord, getWolfRecord())) {
            ToastUtil.showToastText(getResources().getString(R.string.r_betting_game_changed));
            loadWolves();
        }

        // Refreshed on every valid context, so the next push is compared against the latest saved
        // record.
        lastWolfRecord = getWolfRecord();
        updateView();
    }

    @Override
    protected void readSavedState(Bundle savedInstanceState) {
        setContentView(R.layout.r_activity_wolf);

        bettingGameId = (LocalBettingGameId)
                getSerializableExtra2("EXTRA_NAME_BETTING_GAME_ID");
        checkNotNull(scoringContext);
        checkNotNull(bettingGameId);
        checkArgument(holeIndex >= 0);

        // The player list is read once here and is not refreshed by later context updates.
        playerIndexes = BettingGameHelper.getPlayerIndexList(getBettingGame());

        loadWolves();

        // Set title
        String title = getString(R.string.r_score_report_popup_title_format,
                RoundUtil.getHoleNumber(scoringContext.round, holeIndex));
        // Appends the 1-based game position when found. Index 0 adds " 1" to the title.
        int wolfGameIndex = RoundUtil.getBettingGameIndex(getBettingGame(), scoringContext.round);
        if (wolfGameIndex >= 0) {
            title = title + " " + (wolfGameIndex + 1);
        }
        findTextViewById(R.id.a_wolf_title_tv).setText(title);

        // Blind wolf
        blindWolfButton = findViewById(R.id.a_wolf_blind_tv);
        // Besides flipping the flag, this puts every non-wolf player on the opposing side. With a
        // lone wolf selected, one tap therefore completes the selection.
        blindWolfButton.setOnClickListener(v -> {
            blindWolf = !blindWolf;
            nonWolfIndexes = Lists.newArrayList(playerIndexes);
            nonWolfIndexes.removeAll(wolfIndexes);

            updateView();
        });

        // Confirm
        confirmButton = findViewById(R.id.a_wolf_confirm);

        // Close
        findViewById(R.id.a_score_close_layout).setOnClickListener(view -> finish());

        // Player list
        AdapterLinearLayout playerListView = findViewById(R.id.a_players_list);
        playerListView.setAdapter(playerAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return playerIndexes.size();
            }

            @Override
            public Object getItem(int i) {
                return i;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                PlayerViewHolder playerViewHolder;
                // Reuses the holder carried by a recycled row view, and creates a new one
                // otherwise.
                if (view != null && view.getTag() instanceof PlayerViewHolder) {
                    playerViewHolder = (PlayerViewHolder) BaseViewHolder.getViewHolder(view);
                } else {
                    playerViewHolder = new PlayerViewHolder(WolfActivity.this);
                }
                playerViewHolder.bindPlayer(playerIndexes.get(i));
                return playerViewHolder.getView();
            }
        });

        // Cancel
        findViewById(R.id.a_cancel).setOnClickListener(view -> finish());

        findViewById(R.id.a_confirm).setOnClickListener(view -> {

        });
    }

    /**
     * One row per player, with a wolf icon and a non-wolf icon that toggle the player's side.
     * Because the lambdas read the holder's current playerIndex, a rebound holder acts on its new
     * player.
     */
    private final class PlayerViewHolder extends BaseViewHolder {

        private ImageView wolfIcon;
        private ImageView nonWolfIcon;
        private TextView nameText;

        private Integer playerIndex;

        public PlayerViewHolder(Context context) {
            super(context);

            wolfIcon = (ImageView) findView(R.id.wolf_icon);
            nonWolfIcon = (ImageView) findView(R.id.non_wolf_icon);
            nameText = (TextView) findView(R.id.list_player_name_tv);

            PlayerViewHolder holder = this;
            wolfIcon.setOnClickListener(v -> {
                holder.togglePlayer(wolfIndexes, v, nonWolfIndexes, nonWolfIcon);
            });
            nonWolfIcon.setOnClickListener(v -> {
                holder.togglePlayer(nonWolfIndexes, v, wolfIndexes, wolfIcon);
            });
        }

        @Override
        protected View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.r_item_list_stableford_participant, null, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPx(50f)));
            return view;
        }

        private void bindPlayer(int playerIndex) {
            this.playerIndex = playerIndex;
            PlayerId pid = CollectionUtils.getOrDefault(scoringContext.round.getPlayerIds(), playerIndex, null);
            nameText.setText(RoundUtil.getPlayerName(pid));
            // When no player id is found for the index, the name is drawn in a different color.
            nameText.setTextColor(AppUtil.getColor(pid != null ? R.color.textDefault : R.color.targetFairway));

            nonWolfIcon.setSelected(nonWolfIndexes.contains(playerIndex));

            int wolfResId = R.drawable.ic_wolf_normal;
            if (wolfIndexes.contains(playerIndex)) {
                // A lone wolf shows the blind or regular wolf icon depending on the flag. Two
                // wolves both show the pair icon.
                wolfResId = wolfIndexes.size() == 1 ?
                        (blindWolf ? R.drawable.ic_blind_wolf_selected : R.drawable.ic_wolf_selected)
                        : R.drawable.ic_wolf_pair_selected;
            }
            wolfIcon.setImageResource(wolfResId);
        }

        /**
         * playerIndex is an Integer, so List.remove removes by value rather than by position.
         * Adding a player to one side drops them from the other. Any toggle clears the blind flag,
         * so blind must be chosen again after the sides change.
         */
        private void togglePlayer(List<Integer> toggleList, View toggleView,
                                  List<Integer> complementList, View complementView) {
            boolean selected = toggleList.contains(playerIndex);
            if (selected) {
                toggleList.remove(playerIndex);
            } else {
                toggleList.add(playerIndex);
                complementList.remove(playerIndex);
                complementView.setSelected(false);
            }
            if (blindWolf) {
                blindWolf = false;
            }

            toggleView.setSelected(!selected);

            updateView();
        }
    }

    private TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }
}
