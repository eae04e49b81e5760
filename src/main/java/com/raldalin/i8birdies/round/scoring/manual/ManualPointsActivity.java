/*
 * Shows one hole's manual-points betting game as a list: a header row followed by one score row
 * per team or per player, each showing the points and note recorded for that hole. The activity is
 * launched through start and reads the game id in readSavedState. The first valid onContextReady
 * builds the list; later calls rebuild bettingGameInfo, show a toast when a pushed round update
 * changed this hole's record, and redraw the rows. Each score row opens BettingPointsDialog or
 * ManualPointsNoteActivity with the row's selected player index and team row index, while a
 * missing or unlocked game shows an alert whose button closes the activity.
 */
package com.raldalin.i8birdies.round.scoring.manual;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.adapter.ListBaseAdapter;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.ManualPointsRecord;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.round.BaseRoundActivity;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import app.betting.keypad.BettingPointsDialog;
import app.dialog2.ItemClickListener;
import app.scoring.ui.ScoringHostView;
import app.scoring.ui.ScoringUtil;
import app.util.ViewUtils;
import app.util2.CollectionUtils;
import com.raldalin.i8birdies.R;
import avatar.AvatarLoader;
import titlebar.TitlebarItem;

import java.util.List;

public final class ManualPointsActivity extends BaseRoundActivity
{
    /**
     * Local id of the game being edited, read from the extra that start writes; every lookup of
     * the game in the round goes through it.
     */
    private LocalBettingGameId gameId;
    /**
     * Alert shown by checkGameValid; it is kept so repeated context updates reuse one dialog
     * instead of stacking new ones, and it is cleared when dismissed.
     */
    private Dialog dialog;

    /**
     * Snapshot of the game for the current context; the adapter reads it on every bind, and
     * onContextReady replaces it on each update after the first.
     */
    private BettingGameInfo bettingGameInfo;
    private RecyclerView.Adapter adapter;
    /**
     * False until the first valid onContextReady builds the list; later calls take the refresh
     * path, which needs adapter to exist already.
     */
    private boolean initialized;

    /**
     * Only manual-points games are accepted; any other game, or a null activity, context or game,
     * fails the Preconditions checks before anything starts.
     */
    public static void start(BaseActivity activity, int holeIndex,
            ScoringContext scoringContext, BettingGame bettingGame)
    {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(scoringContext);
        Preconditions.checkNotNull(bettingGame);
        Preconditions.checkArgument(bettingGame.getGame() == Game.MANUAL_POINTS);

        // The game is passed by local id rather than as an object, so the screen looks it up again
        // in whichever round its scoring context holds.
        Intent intent = new Intent(activity, ManualPointsActivity.class);
        intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext);
        intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex);
        intent.putExtra("EXTRA_NAME_BETTING_GAME_ID", bettingGame.getLocalId());
        activity.startActivityWithAnimation(intent, 1);
    }

    @Override
    public void onContextReady(ScoringContext scoringContext)
    {
        // checkGameValid returns true when the game is missing or not locked for this hole, so
        // nothing is drawn or refreshed in that case.
        if (checkGameValid())
            return;

        if (!initialized)
        {
            initialized = true;
            setupList(this.scoringContext);
            return;
        }

        // If a betting game record has been changed, prompt to the player.
        ManualPointsRecord oldManualRecord = bettingGameInfo == null ? null :
                bettingGameInfo.bettingGame.getBettingGameRecord().getManualPointsRecord(holeIndex);

        // The old record has to be read before this line, because it comes from the previous
        // snapshot; the snapshot is then rebuilt from the updated round.
        bettingGameInfo = BettingGameInfo.of(scoringContext,
                this.scoringContext.round.getBettingGame(gameId));

        // The toast fires only for updates pushed from the round, only when an earlier record
        // existed, and only when points or notes differ; a record appearing where none existed
        // does not trigger it.
        if (this.scoringContext.fromRoundUpdatedPush && oldManualRecord != null &&
                !recordsEqual(oldManualRecord, bettingGameInfo.bettingGame
                        .getBettingGameRecord().getManualPointsRecord(holeIndex)))
            ToastUtil.showToastText(AppUtil.getString(StringIds.manualPointsChangedMessage));

        // Rows re-read bettingGameInfo in onBindViewHolder, so redrawing every row is enough to
        // show the new values.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void readSavedState(Bundle savedInstanceState)
    {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(StringIds.manualPointsTitle),
                TitlebarItem.BACK);

        setContentView(LayoutIds.activityManualPoints);

        // The cast relies on the extra having been written by start.
        gameId = (LocalBettingGameId) getSerializableExtra("EXTRA_NAME_BETTING_GAME_ID");
    }

    @Override
    public void onTitlebarItemClick(TitlebarItem item)
    {
        super.onTitlebarItemClick(item);

        // Only the back item closes the screen; everything else is left to the base class call
        // above.
        if (StringIds.backItemId == item.id)
            finish();
    }

    @Override
    protected void onDestroy()
    {
        // bettingGameInfo is set only after a valid context has been handled, so a screen closed
        // before that reports no statistics.
        if (scoringContext != null && bettingGameInfo != null)
        {
            StatisticsUtil.trackRecordPointsGame(scoringContext, holeIndex, bettingGameInfo);
        }

        super.onDestroy();
    }

    private void setupList(ScoringContext scoringContext)
    {
        BettingGame bettingGame = scoringContext.round.getBettingGame(gameId);

        String titleText =getString(StringIds.holeTitleFormat, RoundUtil
                .getHoleNumber(scoringContext.round, holeIndex));
        // A non-negative order is appended as a 1-based number: order 2 gives the hole title
        // followed by " 3", while a negative order leaves the title alone.
        int dnOrder = RoundUtil.getGameOrder(bettingGame, scoringContext.round);
        String subtitle = dnOrder >= 0 ? titleText + " " + (dnOrder + 1) : titleText;
        setTitlebarSubtitle(subtitle);

        bettingGameInfo = BettingGameInfo.of(scoringContext, bettingGame);

        MyRecyclerView recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorDivider).size(2).build());

        // Position 0 is the header and positions 1 and up are score rows; the binder shifts score
        // positions down by one so rows see 0-based row indexes.
        adapter = new RecyclerView.Adapter() {

            private final int headerViewType = 1;

            @Override
            public int getItemCount() {
                // One header plus two rows in team mode, otherwise one row per player index; three
                // players give 4 items, while team mode always gives 3.
                return 1 + (bettingGameInfo.bettingGame.getBettingGameSetting().isTeamMode() ? 2 : AppUtil.sizeOf(bettingGameInfo.bettingGame.getBettingGameSetting().getPlayerIndexes()));
            }

            @Override
            public int getItemViewType(int position) {
                // Score rows keep the default type, which differs from headerViewType, so the two
                // row kinds are never recycled into each other.
                return position == 0 ? headerViewType : super.getItemViewType(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The row object is stored as the view's tag so onBindViewHolder can recover it
                // from the plain ViewHolder.
                BaseRowView rowView = headerViewType == viewType ? new HeaderRowView(ManualPointsActivity.this)
                        : new ScoreRowView(ManualPointsActivity.this, holeIndex);
                View view = rowView.getView();
                view.setTag(rowView);

                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BaseRowView row = (BaseRowView) holder.itemView.getTag();
                // Position 2 becomes rowIndex 1, the second player or the second team; the header
                // gets 0, which BaseRowView.bind does not use.
                row.bind(scoringContext, bettingGameInfo, headerViewType != getItemViewType(position) ? position - 1 : position);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true and shows the alert when the game is gone from the round or is not locked for
     * this hole; returns false when the list may be shown.
     */
    private boolean checkGameValid()
    {
        BettingGame game = scoringContext.round.getBettingGame(gameId);

        if (game == null || !RoundUtil.isGameLocked(game, holeIndex))
        {
            // Created once; its listener dismisses it, clears the field and finishes, so a later
            // invalid update would build a fresh one.
            if (dialog == null)
            {
                String message = AppUtil.getString(game == null ?
                        StringIds.gameMissingMessage : StringIds.gameInvalidMessage);
                dialog = DialogUtil.showAlertWithListenerText(this, message, new ItemClickListener() {

                    @Override
                    public void onItemClick(Dialog dlg, int which)
                    {
                        dlg.dismiss();
                        dialog = null;

                        finish();
                    }
                });
            }

            // Shows an existing dialog again if it is hidden, so it stays up across repeated
            // invalid updates.
            if (dialog != null && !dialog.isShowing())
            {
                dialog.show();
            }

            return true;
        }

        return false;
    }

    /**
     * Two null records count as equal and one null record as different; otherwise points and notes
     * must both match through equalsSafely.
     */
    private boolean recordsEqual(ManualPointsRecord oldRecord, ManualPointsRecord newRecord)
    {
        if (oldRecord == null && newRecord == null)
            return true;

        return oldRecord != null && newRecord != null &&
                AppUtil.equalsSafely(oldRecord.getPoints(), newRecord.getPoints()) &&
                AppUtil.equalsSafely(oldRecord.getNotes(), newRecord.getNotes());
    }

    /**
     * Shared base for both row kinds: the row is its own view for ScoringHostView, and it keeps
     * the context and game info from the last bind for subclasses and click listeners.
     */
    private static class BaseRowView extends FrameLayout implements ScoringHostView
    {
        protected ScoringContext scoringContext;
        protected BettingGameInfo bettingGameInfo;

        public BaseRowView(Context context)
        {
            super(context);
        }

        @Override
        public View getView()
        {
            return this;
        }

        /**
         * Called when the row view is displayed on screen.
         *
         * @param scoringContext the scoring context
         * @param bettingGameInfo the betting game info
         * @param rowIndex in the list
         */
        public void bind(ScoringContext scoringContext, BettingGameInfo bettingGameInfo,
                         int rowIndex)
        {
            this.scoringContext = scoringContext;
            this.bettingGameInfo = bettingGameInfo;
        }
    }

    /**
     * Fixed 44dp header; it only inherits BaseRowView.bind, so nothing in it changes per update.
     */
    private final class HeaderRowView extends BaseRowView
    {
        public HeaderRowView(Context context)
        {
            super(context);

            inflate(context, LayoutIds.manualPointsHeaderItem, this);
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPx(44.0F)));
        }
    }

    /**
     * Score row for one team or one player, showing the player avatars and the hole's points and
     * note, and opening the points dialog and note screen for the selected player.
     */
    private static final class ScoreRowView extends BaseRowView
    {
        private ListBaseAdapter<Integer> adapter;
        private View highlightView;
        private TextView scoreText;
        private ImageView pointsIcon;
        private TextView noteText;
        private ImageView noteIcon;

        /**
         * Player whose points and note the row shows and edits; in team mode this is the team's
         * first player.
         */
        private int selectedIndex = -1;
        /**
         * Team row number, 0 or 1, assigned only in team mode; it otherwise stays -1 and is passed
         * as the team index to the points dialog and note screen.
         */
        private int rowIndex = -1;
        private int holeIndex;

        public ScoreRowView(Context context, int holeIndex)
        {
            super(context);
            this.holeIndex = holeIndex;

            inflate(context, LayoutIds.manualPointsScoreItem, this);
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Players shown in this row.
            AdapterLinearLayout playerContainer = (AdapterLinearLayout) ViewUtils.findChildView(
                    this, ViewIds.playerContainer);
            // A recycled view is reused only when its tag holds a PlayerViewHolder; otherwise a
            // new holder is made.
            adapter = new ListBaseAdapter<Integer>((Activity) context) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    PlayerViewHolder viewHolder;
                    if (convertView == null || !(convertView.getTag() instanceof PlayerViewHolder)) {
                        viewHolder = new PlayerViewHolder(context);
                    } else {
                        viewHolder = (PlayerViewHolder) BaseViewHolder.getViewHolder(convertView);
                    }
                    viewHolder.bindPlayer(getItem(position));
                    return viewHolder.convertView;
                }
            };
            playerContainer.setAdapter(adapter);

            highlightView = ViewUtils.findChildView(this, ViewIds.highlightBar);

            scoreText = (TextView) ViewUtils.findChildView(this, ViewIds.pointsText);
            pointsIcon = (ImageView) ViewUtils.findChildView(this, ViewIds.pointsIcon);
            // The listeners read the bound fields at click time, so they use the values from the
            // latest bind rather than from construction.
            findViewById(ViewIds.pointsButton).setOnClickListener((view) -> {
                BettingPointsDialog dialog = new BettingPointsDialog(getContext(),
                        scoringContext, bettingGameInfo, holeIndex, selectedIndex, rowIndex);
                dialog.show();
            });

            noteText = (TextView) ViewUtils.findChildView(this, ViewIds.noteText);
            noteIcon = (ImageView) ViewUtils.findChildView(this, ViewIds.noteIcon);
            findViewById(ViewIds.noteButton).setOnClickListener((view) -> {
                ManualPointsNoteActivity
                        .start((BaseActivity) context, bettingGameInfo, holeIndex, selectedIndex, rowIndex);
            });
        }

        @Override
        public void bind(ScoringContext scoringContext, BettingGameInfo bettingGameInfo,
                         int rowIndex)
        {
            super.bind(scoringContext, bettingGameInfo, rowIndex);

            // Setup the players
            if (bettingGameInfo.bettingGame.getBettingGameSetting().isTeamMode()) { // team
                // get(0) requires at least one team player; the whole team is listed, but only the
                // first player's points and note are shown.
                this.rowIndex = rowIndex;

                // Get the team players.
                List<Integer> teamPlayerIndexes = BettingGameHelper.getTeamPlayerIndexes(bettingGameInfo, rowIndex);
                selectedIndex = teamPlayerIndexes.get(0);
                adapter.setList(teamPlayerIndexes);
            } else { // individual game.
                // rowIndex picks from the game's player index list; for rowIndex 1 and the list
                // [4, 2, 7] the row shows player 2 alone.
                selectedIndex = (Integer) BettingGameHelper.getPlayerIndexList(
                        bettingGameInfo.bettingGame).get(rowIndex);
                adapter.setList(Lists.newArrayList(selectedIndex));
            }

            // Team rows show the team highlight bar.
            if (this.rowIndex >= 0) {
                // Team 0 gets the accent colour and a 2px top margin, team 1 the neutral colour
                // and no margin.
                highlightView.setBackgroundResource(this.rowIndex == 0 ? R.color.colorAccent : R.color.colorNeutral);
                ViewGroup.MarginLayoutParams lpMargins = (ViewGroup.MarginLayoutParams) highlightView.getLayoutParams();
                lpMargins.setMargins(0, this.rowIndex == 0 ? 2 : 0, 0, 0);
                highlightView.setVisibility(View.VISIBLE);
            } else {
                highlightView.setVisibility(View.GONE);
            }

            // get current hole points score.
            int points = BettingGameHelper.getManualPoints(bettingGameInfo, holeIndex, selectedIndex);
            String notes = BettingGameHelper.getManualNoteOf(bettingGameInfo, holeIndex, selectedIndex);

            // Points above zero show the number; zero or less hides it and shows the points icon
            // instead, though the text is still set.
            int defaultScoreVisibility = points > 0 ? View.VISIBLE : View.GONE;
            scoreText.setVisibility(defaultScoreVisibility);
            pointsIcon.setVisibility(defaultScoreVisibility == View.GONE ? View.VISIBLE : View.GONE);
            scoreText.setText(String.valueOf(points));

            // A null or empty note shows the placeholder in the hint colour with the empty-note
            // icon, while a real note uses the accent colour.
            if (Strings.isNullOrEmpty(notes)) {
                noteIcon.setImageResource(ResourceIds.noteEmptyIcon);
                notes = AppUtil.getString(StringIds.notePlaceholder);
                noteText.setTextColor(AppUtil.getColorStateList(ResourceIds.hintColor));
            } else {
                noteIcon.setImageResource(ResourceIds.noteIcon);
                noteText.setTextColor(AppUtil.getColor(R.color.colorAccent));
            }
            noteText.setText(notes);
        }

        /**
         * Holds one avatar and name cell in the row's player strip.
         */
        private class PlayerViewHolder extends com.selvoza.framework.view.BaseViewHolder
        {
            private TextView nameView = (TextView) findView(ViewIds.playerName);
            private RemoteAvatarImageView avatarView = (RemoteAvatarImageView) findView(ViewIds.playerAvatar);

            public PlayerViewHolder(Context context)
            {
                super(context);
            }

            protected void bindPlayer(int playerIndex)
            {
                // getOrDefault yields null when playerIndex falls outside the round's player ids,
                // and that null is what AvatarLoader receives.
                AvatarLoader.display(avatarView, nameView, CollectionUtils
                        .getOrDefault(scoringContext.round.getPlayerIds(), playerIndex, null));
            }

            @Override
            protected View createView(Context context)
            {
                // Each cell is as wide as its content and as tall as ScoringUtil's row height for
                // the row's context.
                View itemView = LayoutInflater.from(context).inflate(
                        LayoutIds.manualPointsPlayerItem, null);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ScoringUtil.getRowHeight(ScoreRowView.this.getContext())));

                return itemView;
            }
        }

    }
}
