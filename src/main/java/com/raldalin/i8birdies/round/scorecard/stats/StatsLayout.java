/*
 * Builds a per-hole statistics grid for one player of a golf round, along with par-or-better and
 * bogey-or-worse counts and a row of target-progress cells. It also builds the side column of
 * round totals. update() creates one StatRow per stat type on its first call, then stores the
 * context and refreshes the player picker and the totals. After that, each row is bound with cells
 * from buildCells for the picked player. PlayerPicker holds the picked player index, which the
 * totals, the rows and buildSideTotals all read. Picking a different player reruns update() and
 * notifies the SideTotalView.
 */
package com.raldalin.i8birdies.round.scorecard.stats;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundNote;
import app.resources.DimenRes;
import app.resources.LayoutRes;
import com.raldalin.i8birdies.R;
import app.resources.StringRes;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.RoundNoteStore;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.round.scorecard.HoleTitleView;
import com.raldalin.i8birdies.round.scorecard.ScorecardRow;
import com.raldalin.i8birdies.round.scorecard.SideTotalView;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.round.summary.NoteListActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.TextSizes;
import com.raldalin.i8birdies.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import com.raldalin.i8birdies.round.scorecard.BaseLayout;
import app.scoring.ui.HoleRow;
import com.raldalin.i8birdies.round.scorecard.ScorecardUtil;

import app.round.selftarget.SelfTargetCellView;


import app.util.ClickCallback;
import app.util.ViewFinder;

import com.raldalin.i8birdies.util.CollectionUtil;

import com.annimon.stream.Stream;

/**
 * Layout views are inflated and wired in initViews; update() must run before rows or totals hold
 * any data.
 */
public class StatsLayout extends BaseLayout {
    /**
     * Each row's height is 85% of half the screen width; for example, a 1080 px wide screen gives
     * 540 * 0.85 = 459 px.
     */
    public static final int ROW_HEIGHT = (int) (ScorecardUtil.getScreenWidth(AppUtil.context) / 2 * 0.85f);
    /**
     * Guards the one-time creation of the stat rows in update().
     */
    private boolean initialized;
    /**
     * Holds the last context that passed canShowStats; it stays null until then, and the picker
     * and cells read it.
     */
    private ScoringContext scoringContext;

    /**
     * Lists the stat types in row order; shares its indexes with rows, so bindRow can pair them by
     * position.
     */
    private List<Type> statTypes;
    private List<StatRow> rows;
    private SideTotalView sideTotal;
    private TotalsHolder totalsHolder;
    private PlayerPicker playerPicker;

    /**
     * Declaration order sets the order of the rows and of the side totals; nameResId is the string
     * resource shown as the row title.
     */
    public enum Type {
        SCORE(StringRes.STAT_SCORE), FH(StringRes.STAT_FAIRWAY), GIR(StringRes.STAT_GIR), PUTTS(StringRes.STAT_PUTTS),
        CHIP(StringRes.STAT_CHIP), GREEN(StringRes.STAT_GREEN), PENALTIES(StringRes.STAT_PENALTIES),
        NOTES(StringRes.STAT_NOTES), SOLID_SHOT(StringRes.STAT_SOLID_SHOT);
        public int nameResId;
        private Type(int nameResId) {
            this.nameResId = nameResId;
        }
    }

    public StatsLayout(Context context) {
        this(context, null);
    }

    public StatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(Context context, AttributeSet attrs) {
        // rows must exist before any update() call, because addRow appends to it; the picker and
        // totals holder look up views, so they are created only after inflation.
        super.initBase();
        inflate(getContext(), LayoutRes.STATS_LAYOUT, this);

        ((HoleTitleView) findViewById(ViewIds.HOLE_TITLE_FRONT)).setType(0);
        ((HoleTitleView) findViewById(ViewIds.HOLE_TITLE_MIDDLE)).setType(1);
        ((HoleTitleView) findViewById(ViewIds.HOLE_TITLE_BACK)).setType(2);
        rows = Lists.newArrayList();
        sideTotal = findView(ViewIds.SIDE_TOTAL);
        sideTotal.setStatsLayout(this);
        totalsHolder = new TotalsHolder();
        playerPicker = new PlayerPicker();
    }

    /**
     * Shows the picked player's name and, when the round has more than one player, opens a popup
     * listing every player to choose from.
     */
    private class PlayerPicker implements View.OnClickListener {
        /**
         * MIN_VALUE means no player has been picked yet; refresh replaces it with the round's
         * selected player, and buildSideTotals returns nothing while it is set.
         */
        private int selectedPlayer = Integer.MIN_VALUE;
        private ViewGroup container;
        private TextView label;

        public PlayerPicker() {
            container = findChild(StatsLayout.this, ViewIds.PLAYER_PICKER_CONTAINER);
            label = findChild(container, ViewIds.PLAYER_LABEL);
        }

        /**
         * Reads the name from the outer scoringContext field, so that field must be set before
         * this runs.
         */
        private String formatPlayerName(int playerIndex) {
            String name = RoundUtil.getPlayerName(scoringContext.round, playerIndex);
            int measuredWidth = AppUtil.measureText(name);
            final int MAX_WIDTH = 38;
            if (measuredWidth > MAX_WIDTH) {
                // Frees room for the ellipsis so the shortened name plus "..." stays within 38
                // measured units.
                name = AppUtil.truncate(name, MAX_WIDTH - AppUtil.measureText("..."));
                name += "...";
            }
            return name;
        }

        private void onPlayerChosen(Integer playerIndex, View v) {
            selectPlayer(playerIndex);
            ViewUtils.dismissPopup();
        }

        private ViewUtils.TabItem makeOption(Integer playerIndex) {
            return new ViewUtils.TabItem(formatPlayerName(playerIndex), v -> onPlayerChosen(playerIndex, v));
        }

        /**
         * Does nothing when the same index is picked again, which prevents redundant redraws.
         */
        private void selectPlayer(int playerIndex) {
            if (selectedPlayer != playerIndex) {
                this.selectedPlayer = playerIndex;
                label.setText(formatPlayerName(playerIndex));
                final int MAX_WIDTH_EMS = 44;
                label.setMaxEms(MAX_WIDTH_EMS);
                // On the first refresh this starts a nested update(); selectedPlayer is already
                // set by then, so the nested refresh does not recurse again.
                update(scoringContext);
                sideTotal.onScoringContextChanged(scoringContext);
            }
        }

        /**
         * The scoringContext parameter shadows the outer field, but formatPlayerName still reads
         * the field.
         */
        public void refresh(ScoringContext scoringContext) {
            int playerCount = scoringContext.round.getPlayerCount();
            // With only one player there is nothing to choose, so the arrow is hidden and clicks
            // are ignored.
            findChild(container, ViewIds.PLAYER_ARROW).setVisibility(playerCount > 1 ? VISIBLE : GONE);
            container.setOnClickListener(playerCount > 1 ? this : null);
            // A negative selected index from RoundUtil is clamped to player 0.
            if (selectedPlayer == Integer.MIN_VALUE) {
                int index = RoundUtil.getSelectedPlayerIndex(scoringContext);
                selectPlayer(Math.max(0, index));
            }
            // Rewrites the label even when the player has not changed, so a name change in the
            // round still shows up.
            label.setText(formatPlayerName(selectedPlayer));
        }

        @Override
        public void onClick(View v) {
            // Builds one popup option per player index, from 0 up to the player count minus one.
            List<ViewUtils.TabItem> options = Stream.range(0, scoringContext.round.getPlayerCount())
                    .map(this::makeOption).toList();
            ViewUtils.showPopup(container, options);
        }
    }

    /**
     * Fills the par and bogey counters and a row of target cells for the picked player.
     */
    private final class TotalsHolder {
        private List<TargetCell> cells;
        private TextView parText;
        private TextView bogeyText;
        private final int cellWidth = AppUtil.dp(50);
        /**
         * Set once the target cells exist; updateTotals does nothing until then.
         */
        private boolean ready;

        public TotalsHolder() {
            // Gives the par and bogey blocks the same fixed height as the stat rows.
            ViewFinder.setFixedSize(findView(ViewIds.PAR_LAYOUT), Integer.MIN_VALUE, ROW_HEIGHT);
            ViewFinder.setFixedSize(findView(ViewIds.BOGEY_LAYOUT), Integer.MIN_VALUE, ROW_HEIGHT);
            parText = findView(ViewIds.PAR_TEXT);
            bogeyText = findView(ViewIds.BOGEY_TEXT);
            cells = Lists.newArrayList();
            LinearLayout targetCells = findView(ViewIds.TARGET_CELLS);
            // the cells are spread evenly once the row has been laid out
            app.util.ViewUtils.whenLaidOut(targetCells, new ClickCallback<View>() {
                @Override
                public void accept(View view) {
                    // Needs at least two TargetMeta values, because the gap width is divided by
                    // cellsNum - 1.
                    int cellsNum = TargetMeta.values().length;
                    int paddingRight = AppUtil.dp(123);
                    // Width left for gaps is the screen width minus a fixed dp(123) margin and all
                    // cell widths. For example, with a width of 1080 px, density 3 and four cells:
                    // 1080 - 369 - 4 * 150 = 111 px, giving gaps of 37 px.
                    int availableWidth = AppUtil.displayMetrics.widthPixels - paddingRight - cellWidth * cellsNum;
                    int intervalWidth = availableWidth / (cellsNum - 1);
                    LinearLayout.LayoutParams intervalParams = new LinearLayout.LayoutParams(intervalWidth, 0);
                    for (int i = 0; i < cellsNum; ++i) {
                        TargetCell targetCell = new TargetCell(getContext(), cellWidth);
                        cells.add(targetCell);
                        targetCells.addView(targetCell.getView());
                        // Spaces go only between cells, so n cells get n - 1 gaps.
                        if (i != cellsNum - 1) {
                            targetCells.addView(new Space(getContext()), intervalParams);
                        }
                    }
                    // If update() already ran before layout finished, its totals are applied now
                    // instead of being lost.
                    ready = true;
                    if (scoringContext != null) {
                        updateTotals(scoringContext);
                    }
                }
            });
        }

        /**
         * Counts are read for the picked player; a missing roundResult shows 0 in both counters.
         */
        private void updateTotals(ScoringContext context) {
            if (!ready) {
                return;
            }
            parText.setText(String.valueOf(context.roundResult == null ? 0
                    : context.roundResult.getTotalParOrBetter(playerPicker.selectedPlayer)));
            bogeyText.setText(String.valueOf(context.roundResult == null ? 0
                    : context.roundResult.getTotalBogeyOrWorse(playerPicker.selectedPlayer)));
            for (TargetMeta tm : TargetMeta.values()) {
                // Cells were added in ordinal order, so a target's ordinal is also its index in
                // cells.
                cells.get(tm.ordinal()).bind(context, tm, playerPicker.selectedPlayer);
            }
        }

        /**
         * A target cell with a thinner progress bar and its own inflated layout.
         */
        private final class TargetCell extends SelfTargetCellView {
            TargetCell(Context context, int cellWidth) {
                super(context, cellWidth);
                // progressView is a field of the SelfTargetCellView superclass.
                progressView.setProgressBarWidth(AppUtil.dp(5));
            }

            /** Shows how far the player got with the target. */
            void bind(ScoringContext context, TargetMeta targetMeta, int playerIndex) {
                bindTarget(context, targetMeta, playerIndex);
            }

            @Override
            protected View createView(Context context) {
                return LayoutInflater.from(context).inflate(LayoutRes.TARGET_CELL, null, false);
            }
        }
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    public void update(ScoringContext scoringContext) {
        // Rows are created on the first call even when the round is empty, so the grid structure
        // exists before any data arrives.
        if (!initialized) {
            initialized = true;
            statTypes = Lists.newArrayList(Type.values());
            // Shared mode has no notes row; removing NOTES here keeps statTypes and rows aligned.
            if (scoringContext.isSharedMode()) {
                statTypes.remove(Type.NOTES);
            }
            LinearLayout container = findView(ViewIds.STATS_ROWS);
            Stream.of(statTypes).forEach(v -> addRow(container, v));
        }
        // For an empty round nothing is stored or bound, and the grid keeps its previous contents.
        if (!canShowStats(scoringContext)) {
            return;
        }
        // Must come before the picker refresh, because formatPlayerName reads this field.
        this.scoringContext = scoringContext;
        playerPicker.refresh(scoringContext);
        totalsHolder.updateTotals(scoringContext);
        // The index is both the row position and the position in statTypes.
        Stream.of(statTypes).forEachIndexed((index, type) -> bindRow(scoringContext, index, type));
    }

    /**
     * Static so callers can decide whether the stats page applies without an instance; only an
     * empty round is excluded.
     */
    public static boolean canShowStats(ScoringContext scoringContext) {
        return !RoundUtil.isRoundEmpty(scoringContext.round);
    }

    private void addRow(LinearLayout container, Type type) {
         StatRow statRow = new StatRow(getContext());
         container.addView(statRow);
         rows.add(statRow);
    }

    /**
     * Cells are built for the picked player and handed to the row created at the same index.
     */
    private void bindRow(ScoringContext scoringContext, int index, Type type) {
        List<CellData> data = buildCells(scoringContext, playerPicker.selectedPlayer, type);
        rows.get(index).bind(type, data);
    }

    /**
     * One cell of a stat row: either text or an icon, plus the hole it belongs to. score is filled
     * only for SCORE rows.
     */
    private static class CellData {
        String text;
        int iconResId;
        int holeIndex;
        /**
         * Set after the hole loop in buildCells, and read only when a SCORE cell is bound.
         */
        HoleRow score;

        static CellData empty() {
            return withText("");
        }

        static CellData withIcon(int iconResId) {
            CellData ret = new CellData();
            ret.iconResId = iconResId;
            return ret;
        }

        static CellData dash() {
            return withText("-");
        }

        static CellData withText(String text) {
            CellData cellDate = new CellData();
            cellDate.text = text;
            return cellDate;
        }
    }

    /**
     * Returns one cell per played hole, in played order, plus a subtotal cell after the hole whose
     * index equals startingSide or endingSide. For non-SCORE rows val is the number added to the
     * running total, and -1 means none; val2 is the cell to show. Holes left without a cell get an
     * empty one.
     */
    private static List<CellData> buildCells(ScoringContext scoringContext, int playingPlayerIndex, Type type) {
        final List<CellData> cells = Lists.newArrayList();
        final Round round = scoringContext.round;
        final List<HoleInfo> playedHoles = ScorecardUtil.getPlayedHoles(round);
        final List<HoleInfo> allHoles = round.getHoleInfos();
        final int startingSide = ScorecardUtil.getFirstHoleIndex(round);
        final int endingSide = ScorecardUtil.getLastHoleIndex(round, playedHoles, allHoles);
        final List<List<SelfAssessment>> selfGoalList = round.getSelfAssessments();
        // A missing or negative player index gives null, which makes every stat hole fall into the
        // no-assessment branch.
        final List<SelfAssessment> selfGoals = elementOrDefault(selfGoalList, playingPlayerIndex, null);
        int total = 0;
        boolean provideTotal = false;
        for (final HoleInfo holeInfo : playedHoles) {
            // Converts the played hole into its index in the full hole list; every lookup below
            // uses that index.
            final int holeIndex = allHoles.indexOf(holeInfo);
            int val = -1;
            CellData val2 = null;
            final HoleRecord scoreByHole = ScorecardUtil.getHoleRecord(round.getHoleRecords(), holeIndex);
            if (type == Type.SCORE) {
                // score cells get their entries after the loop
            } else if (type == Type.SOLID_SHOT) {
                val = round.getTotalSolidShotsByHole(playingPlayerIndex, holeIndex);
                // Holes with zero solid shots stay blank and leave provideTotal unset, so a side
                // with none shows an empty subtotal.
                if (val > 0) {
                    total += val;
                    val2 = CellData.withText(String.valueOf(val));
                }
            } else if (type == Type.NOTES) {
                // Notes are shown only when the picked player is the round's selected player;
                // other players get empty note cells.
                if (RoundUtil.getSelectedPlayerIndex(scoringContext) == playingPlayerIndex) {
                    final List<RoundNote> roundNotes = RoundNoteStore.instance.getNotes(round.getCourseId(),
                            round.getCourseHoleIndexByHoleIndex(holeIndex));
                    if (roundNotes != null && roundNotes.size() > 0) {
                        val2 = CellData.withIcon(R.drawable.NOTE_ICON);
                        val2.holeIndex = holeIndex;
                    }
                }
            } else {
                final SelfAssessment selfGoal = elementOrDefault(selfGoals, holeIndex, null);
                if (selfGoal == null || !hasAssessmentData(selfGoal)) {
                    // a played hole without assessment shows a dash
                    if (scoreByHole != null) {
                        // A dash appears only if some stroke is non-zero, meaning the hole was
                        // actually played; otherwise the cell stays empty.
                        for (int stroke : scoreByHole.getStrokes()) {
                            if (stroke != 0) {
                                val2 = CellData.dash();
                                break;
                            }
                        }
                    }
                } else {
                    switch (type) {
                        case PUTTS: {
                            val = selfGoal.getPutts();
                            break;
                        }
                        case GIR: {
                            val = selfGoal.getGir();
                            break;
                        }
                        case FH: {
                            // Fairway code 1 counts as a hit worth 1; codes 2 and 3 only pick a
                            // left or right icon and add nothing; any other code leaves val2 null
                            // and val at -1, so the cell becomes a dash.
                            final int fairwayHit = selfGoal.getFairwayHit();
                            if (fairwayHit == 1) {
                                val = 1;
                                val2 = CellData.withIcon(R.drawable.HIT_ICON);
                            } else if (fairwayHit == 2) {
                                val2 = CellData.withIcon(R.drawable.LEFT_ICON);
                            } else if (fairwayHit == 3) {
                                val2 = CellData.withIcon(R.drawable.RIGHT_ICON);
                            }
                            break;
                        }
                        case CHIP: {
                            val = selfGoal.getChipShots();
                            break;
                        }
                        case GREEN: {
                            val = selfGoal.getGreenSideSandShots();
                            break;
                        }
                        case PENALTIES: {
                            val = selfGoal.getPenalties();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // For example, putts of 2, unset (-1) and 1 on three holes give cells "2",
                    // "-", "1" and a subtotal of 3.
                    if (val2 == null) {
                        if (val == -1) {
                            val2 = CellData.dash();
                        } else {
                            total += val;
                            // GIR shows a hit icon for any positive value and a miss icon for 0,
                            // while the number still feeds the subtotal.
                            if (type == Type.GIR) {
                                val2 = CellData
                                        .withIcon(val > 0 ? R.drawable.HIT_ICON : R.drawable.MISS_ICON);
                            } else {
                                val2 = CellData.withText(String.valueOf(val));
                            }
                            provideTotal = true;
                        }
                    } else {
                        // Reached by the fairway icons: a hit adds 1, and left or right add
                        // nothing, but either still forces a subtotal, so a side of all misses
                        // shows "0".
                        if (val != -1) {
                            total += val;
                        }
                        provideTotal = true;
                    }
                }
            }
            if (val2 == null) {
                val2 = CellData.empty();
            }
            val2.holeIndex = holeIndex;
            cells.add(val2);
            // a side's last hole is followed by its subtotal cell
            if (holeIndex == startingSide || holeIndex == endingSide) {
                if (type == Type.NOTES) {
                    cells.add(CellData.empty());
                } else {
                    String aa;
                    // A zero subtotal shows as "0" only if some hole supplied a value; otherwise
                    // the cell is blank. The total then resets for the next side.
                    if (total > 0 || provideTotal) {
                        aa = String.valueOf(total);
                    } else {
                        aa = "";
                    }
                    final CellData withText = CellData.withText(aa);
                    cells.add(withText);
                    total = 0;
                    provideTotal = false;
                }
            }
        }
        // SCORE cells were placeholders, subtotal slots included. The score list must line up with
        // them one to one, or checkArgument throws IllegalArgumentException.
        if (type == Type.SCORE) {
            final List<HoleRow> listOfScoreEntries = ScorecardUtil.getScores(scoringContext, null, playingPlayerIndex);
            Preconditions.checkArgument(listOfScoreEntries.size() == cells.size());
            for (int i = 0; i < listOfScoreEntries.size(); ++i) {
                cells.get(i).score = listOfScoreEntries.get(i);
            }
        }
        return cells;
    }

    /**
     * A negative index returns the default directly; every other index is delegated to
     * CollectionUtil.elementAt with the same default.
     */
    public static <T> T elementOrDefault(List<T> list, int index, T defaultValue) {
        if (index < 0) return defaultValue;
        return CollectionUtil.elementAt(list, index, defaultValue);
    }

    /**
     * -1 marks an unset field. An assessment counts as filled if any of the six numbers is 0 or
     * more, or if it has a non-empty note.
     */
    public static boolean hasAssessmentData(SelfAssessment selfAssessment) {
        for (int val : Lists.newArrayList(selfAssessment.getChipShots(), selfAssessment.getFairwayHit(),
                selfAssessment.getGir(), selfAssessment.getPutts(), selfAssessment.getGreenSideSandShots(),
                selfAssessment.getPenalties())) {
            // For example, if every field is -1 and the note is empty, this never returns true and
            // the method returns false.
            if (val > -1) {
                return true;
            }
        }
        return !Strings.isNullOrEmpty(selfAssessment.getNote());
    }

    /**
     * One stat row: a title, a divider and a horizontal list of StatCells fed from CellData.
     */
    private class StatRow extends ScorecardRow {
        private ScorecardRow.CellAdapter adapter;
        private TextView title;
        private Type type;

        public StatRow(Context context) {
            super(context);
            // Fixes the row height to ROW_HEIGHT so it matches the par and bogey blocks.
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ROW_HEIGHT));

            title = new TextView(getContext());
            title.setTextColor(AppUtil.getColor(R.color.primaryText));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleTextSize);
            title.setMaxLines(2);
            final int titlePadding = AppUtil.getDimen(DimenRes.paddingStart);
            title.setPadding(titlePadding, 0, AppUtil.dp(5), 0);
            title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            title.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.getDimen(DimenRes.titleWidth),
                    LayoutParams.MATCH_PARENT));
            // The title goes at position 0 and the divider at position 1, so both sit before any
            // views the ScorecardRow superclass already added.
            addView(title, 0);

            final int dividerWidth = AppUtil.getDimen(DimenRes.dividerWidth);
            final int divider = R.color.dividerDrawable;

            View divideLine = new View(getContext());
            divideLine.setLayoutParams(new LinearLayout.LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT));
            divideLine.setBackgroundResource(divider);

            addView(divideLine, 1);
            // Draws vertical lines between cells in the same color and width as the title divider.
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(getContext())
                    .colorResId(divider).size(dividerWidth).build());

            adapter = new ScorecardRow.CellAdapter<CellData>(getContext()) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder itemView = new StatCell(parent.getContext());
                    return new RecyclerView.ViewHolder(itemView.getView()) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Expects the item view's tag to hold its StatCell, because the anonymous
                    // holder keeps no other reference to it.
                    final StatCell statCell = (StatCell) holder.itemView.getTag();
                    statCell.bindCell(getItem(position));
                }

                @Override
                public int getItemCount() {
                    return super.getItemCount();
                }
            };
            recyclerView.setAdapter(adapter);
        }

        private class StatCell extends BaseViewHolder {
            private StrokeTextView strokeText;

            public StatCell(Context context) {
                super(context);
                strokeText = (StrokeTextView) convertView;
            }

            private void bindCell(CellData cellData) {
                // Views are recycled, so a listener left by an earlier note cell is cleared before
                // binding.
                strokeText.setOnClickListener(null);
                if (type == Type.SCORE) {
                    final HoleRow s = cellData.score;
                    // A score is drawn only when strokes were entered; the giving-stroke marker is
                    // set in every case.
                    strokeText.setHasStroke(s.strokes > 0);
                    if (s.strokes > 0) {
                        strokeText.setStroke(s.strokes, s.points, s.par);
                    }
                    strokeText.setGivingStroke((int) s.givingStroke);
                } else {
                    final TextView textView = strokeText.textView;
                    // A positive icon id takes priority over text; "&" is the text that
                    // setTextWithIcon is given together with the icon.
                    if (cellData.iconResId > 0) {
                        AppUtil.setTextWithIcon(textView, "&", cellData.iconResId);
                    } else {
                        textView.setText(cellData.text);
                    }
                    if (type == Type.SOLID_SHOT) {
                        textView.setTextColor(AppUtil.getColor(R.color.solidShotColor));
                    }
                    // Only note cells are clickable; they open the note list for their hole.
                    if (cellData.iconResId == R.drawable.NOTE_ICON) {
                        strokeText.setOnClickListener(v -> onNoteClick(cellData, v));
                    }
                }
            }

            private void onNoteClick(CellData cellData, View v) {
                // Requires the row to be hosted in a BaseActivity, because of the cast.
                NoteListActivity.launcher.start((BaseActivity) StatRow.this.getContext(), scoringContext,
                        cellData.holeIndex);
            }

            @Override
            protected View createView(Context context) {
                StrokeTextView stv = new StrokeTextView(StatRow.this.getContext());
                stv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.cellTextSize);
                stv.setStyle(StrokeTextView.Style.SMALL);
                stv.textView.setTypeface(Typeface.DEFAULT);
                stv.setTextColor(R.color.primaryText);
                // Each cell is the fixed cell width and the full row height.
                stv.setLayoutParams(new ViewGroup.LayoutParams(AppUtil.getDimen(DimenRes.cellWidth),
                        LayoutParams.MATCH_PARENT));
                return stv;
            }
        }

        public void bind(Type type, List<CellData> data) {
            // The type must be set before setItems, because StatCell.bindCell reads it for every
            // cell bound afterwards.
            this.type = type;
            title.setText(type.nameResId);
            adapter.setItems(data);
        }
    }

    /** The side column's cells: the totals of the chosen player, one per stat row. */
    public List<SideTotalView.Cell> getTotalCells(ScoringContext scoringContext) {
        // Copies the totals into a list typed as the Cell supertype that SideTotalView consumes.
        return new ArrayList<SideTotalView.Cell>(buildSideTotals(scoringContext));
    }

    public List<SideTotalView.Total> buildSideTotals(ScoringContext scoringContext) {
        final List<SideTotalView.Total> totals = Lists.newArrayList();
        // Before a player has been picked, there are no totals to show.
        if (playerPicker.selectedPlayer == Integer.MIN_VALUE) {
            return totals;
        }
        // Walks every Type but skips NOTES in shared mode, so the result has one entry per row in
        // statTypes.
        for (final Type type : Type.values()) {
            SideTotalView.Total total = null;
            if (Type.SCORE == type) {
                final List<Integer> scoreTotals = ScorecardUtil.getScoreTotals(scoringContext);
                // Requires getScoreTotals to hold an entry for the picked player index.
                final int score = scoreTotals.get(playerPicker.selectedPlayer);
                total = new SideTotalView.Total(score, 0);
            } else if (Type.SOLID_SHOT == type) {
                final int solidShots = scoringContext.round.getPlayerTotalSolidShots(playerPicker.selectedPlayer);
                total = new SideTotalView.Total(solidShots, 0);
            } else if (Type.NOTES == type) {
                // NOTES gets a Total built with -1, 0 and 0 instead of a sum.
                if (scoringContext.isSharedMode()) {
                    continue;
                }
                total = new SideTotalView.Total(-1, 0, 0);
            } else {
                final List<List<SelfAssessment>> selfGoalList = scoringContext.round.getSelfAssessments();
                final List<SelfAssessment> selfGoals = elementOrDefault(selfGoalList, playerPicker.selectedPlayer, null);
                if (!CollectionUtil.isEmpty(selfGoals)) {
                    // MAX_VALUE marks that no hole had a value yet
                    int sum = Integer.MAX_VALUE;
                    for (final SelfAssessment selfGoal : selfGoals) {
                        final int val;
                        // Unlike buildCells, this sums over every entry of the player's assessment
                        // list, not only the played holes.
                        if (selfGoal != null && hasAssessmentData(selfGoal)) {
                            switch (type) {
                                case PUTTS: {
                                    val = selfGoal.getPutts();
                                    break;
                                }
                                case CHIP: {
                                    val = selfGoal.getChipShots();
                                    break;
                                }
                                case PENALTIES: {
                                    val = selfGoal.getPenalties();
                                    break;
                                }
                                case FH: {
                                    // Only a fairway code of 1 counts, as 1; every other code is
                                    // skipped like an unset value.
                                    val = selfGoal.getFairwayHit() == 1 ? 1 : -1;
                                    break;
                                }
                                case GIR: {
                                    val = selfGoal.getGir();
                                    break;
                                }
                                case GREEN: {
                                    val = selfGoal.getGreenSideSandShots();
                                    break;
                                }
                                default: {
                                    val = -1;
                                    break;
                                }
                            }
                        } else {
                            val = -1;
                        }
                        if (val != -1) {
                            // The first counted value replaces the sentinel with 0. For example,
                            // putts of 2, unset and 1 go from MAX_VALUE to 2 and then to 3.
                            if (sum == Integer.MAX_VALUE) {
                                sum = 0;
                            }
                            sum += val;
                        }
                    }
                    // If no hole had a value, total stays null.
                    if (sum != Integer.MAX_VALUE) {
                        total = new SideTotalView.Total(sum, 0);
                    }
                }
            }
            // Stats with no value, and players with no assessments, get a default Total.
            if (total == null) {
                total = new SideTotalView.Total();
            }
            totals.add(total);
        }
        return totals;
    }
}
