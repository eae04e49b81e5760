/*
 * Builds a vertical column beside the scorecard: a header view above a RecyclerView of per-player
 * total cells. The first onScoringContextChanged picks a CellSpec from bettingGameInfo (none gives
 * the small spec, TOTAL the medium spec, any other game the wide spec). It then adds the header,
 * the list and the column width. Later calls only rebuild the cells and notify the adapter.
 * CellBuilder takes cells from statsLayout when that is set, and otherwise from ScoringUtil's
 * per-player lists. Scored games get a trailing spacer cell. Adapter reads the package-private
 * fields directly.
 */
package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;
import app.resources.DimenRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

import app.util.ViewUtils;

import app.scoring.ui.ScoringPanelView;
import app.scoring.ui.ScoringUtil;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.scorecard.stats.StatsLayout;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyRecyclerView;

import java.util.List;

import app.scoring.ScoringContextListener;

/**
 * Column showing each player's totals beside the scorecard.
 */

public class SideTotalView extends LinearLayout implements ScoringContextListener, ScoringPanelView {

    public static final int COLUMN_WIDTH_SMALL = AppUtil.dpToPx(50.0F);
    public static final int COLUMN_WIDTH_MEDIUM = AppUtil.dpToPx(60.0F);
    public static final int COLUMN_WIDTH_LARGE = AppUtil.dpToPx(100.0F);

    /**
     * A sentinel that Adapter recognises by identity, not by its zero values.
     */
    static final Cell SPACER_CELL = new Cell(0, 0, 0);

    /**
     * Read once, on the first onScoringContextChanged, to pick the column spec, so it must be set before
     * then.
     */
    BettingGameInfo bettingGameInfo;
    /**
     * When non-null, the view is in stats mode: cells come from statsLayout, rows use the stats
     * height, player selection is off and points are hidden. CellBuilder and Adapter read it on
     * every build and bind, while the header title reads it only once.
     */
    StatsLayout statsLayout;

    /**
     * Replaced as a whole on each loadCells; Adapter uses it as its only data source.
     */
    List<Cell> cells;

    /**
     * Ensures the spec, header and width are applied only on the first context change.
     */
    private boolean initialized = false;
    private MyRecyclerView recyclerView;
    /**
     * Set to null by applySpec, so the next loadCells creates a fresh adapter and attaches it.
     */
    private RecyclerView.Adapter adapter;

    ScoringContext scoringContext;
    CellSpec cellSpec;

    private final CellSpec defaultSpec = new CellSpec() {
        @Override
        public int getLayoutId() {
            return LayoutRes.side_total_item;
        }

        @Override
        public int getWidth() {
            return COLUMN_WIDTH_SMALL;
        }

        @Override
        public View createView() {
            return LayoutInflater.from(getContext()).inflate(LayoutRes.side_total_header, SideTotalView.this, false);
        }
    };

    private final CellSpec totalSpec = new CellSpec() {
        @Override
        public int getLayoutId() {
            return LayoutRes.side_total_item_total;
        }

        @Override
        public int getWidth() {
            return COLUMN_WIDTH_MEDIUM;
        }

        @Override
        public View createView() {
            return LayoutInflater.from(getContext()).inflate(LayoutRes.side_total_header_total, SideTotalView.this, false);
        }
    };

    private final CellSpec wideSpec = new CellSpec() {
        @Override
        public int getLayoutId() {
            return LayoutRes.side_total_item_game;
        }

        @Override
        public int getWidth() {
            return COLUMN_WIDTH_LARGE;
        }

        @Override
        public View createView() {
            return LayoutInflater.from(getContext()).inflate(LayoutRes.side_total_header_game, SideTotalView.this, false);
        }
    };

    /**
     * Adapter shows value as the score text (a negative value shows blank), points on the points
     * line, and dots through AvatarLoader.bindDots.
     */
    public static class Cell {
        public final int value;
        public final int points;
        public final int dots;

        public Cell(int value, int points, int dots) {
            this.value = value;
            this.points = points;
            this.dots = dots;
        }

        public Cell(int value, int points) {
            this(value, points, 0);
        }

        /**
         * The one-argument form sets only dots; value and points stay 0.
         */
        public Cell(int dots) {
            this(0, 0, dots);
        }

        public Cell() {
            this(0);
        }
    }

    /** A total of the stats page's side column: a Cell built by StatsLayout.buildSideTotals. */
    public static class Total extends Cell {
        public Total(int value, int points, int dots) {
            super(value, points, dots);
        }

        public Total(int value, int points) {
            super(value, points);
        }

        public Total() {
            super();
        }
    }

    static interface CellSpec {
        int getLayoutId();

        int getWidth();

        View createView();
    }

    public SideTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The recycler is created here but added only in applySpec, once the header is in place.
     */
    protected void init() {
        setOrientation(LinearLayout.VERTICAL);
        recyclerView = new MyRecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Draws a divider between rows, sized by the divider_height dimension.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .size(getContext().getResources().getDimensionPixelSize(DimenRes.divider_height))
                .build());
    }

    private CellSpec specFor(final BettingGameInfo gameInfo) {
        if (gameInfo == null) {
            return defaultSpec;
        }
        if (gameInfo == BettingGameInfo.TOTAL) {
            return totalSpec;
        }
        return wideSpec;
    }

    /**
     * Assumes getLayoutParams() is non-null, so the view must already have layout params before
     * the first context change.
     */
    private void applySpec(final @NonNull CellSpec spec, final @NonNull ScoringContext scoringContext) {
        // Clearing all views first means the recycler is never added twice and the header is
        // replaced as a whole.
        removeAllViews();

        final View headerView = spec.createView();
        final LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not every header layout has a title, so it is set only when found.
        if (headerView.findViewById(IdRes.header_title) != null) {
            TextView titleView = (TextView) headerView.findViewById(IdRes.header_title);
            titleView.setText(ScoringUtil.formatParSummary(scoringContext, (statsLayout != null)));
            ViewUtils.autoFitText(titleView);
        }
        addView(headerView,headerLayoutParams);

        // The recycler reuses the header's params: full width and wrap-content height.
        addView(recyclerView, headerLayoutParams);

        ViewGroup.LayoutParams myLayoutParams = getLayoutParams();
        myLayoutParams.width = spec.getWidth();
        setLayoutParams(myLayoutParams);

        adapter = null;
        loadCells(scoringContext);
    }

    private void loadCells(ScoringContext scoringContext) {
        cells = new CellBuilder(scoringContext, bettingGameInfo).build();
        // Only POINTERS, VEGAS and SKINS get the spacer, appended after the player cells.
        if (SideTotalHelper.isScoredGame(bettingGameInfo)) {
            cells.add(SPACER_CELL);
        }
        if (adapter == null) {
            adapter = new Adapter(this, scoringContext);
            recyclerView.setAdapter(adapter);
        } else {
            // Later loads keep the attached adapter and only ask it to rebind all rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScoringContextChanged(@NonNull ScoringContext scoringContext) {
        this.scoringContext = scoringContext;
        // Only the first call picks the spec. Changing bettingGameInfo afterwards does not change
        // the layout, although the cells and the binding still read the new value.
        if (!initialized) {
            initialized = true;
            cellSpec = specFor(bettingGameInfo);
            applySpec(cellSpec, scoringContext);
        } else {
            loadCells(scoringContext);
        }
    }

    public void setStatsLayout(StatsLayout statsLayout) {
        this.statsLayout = statsLayout;
    }

    @Override
    public View getView() {
        return this;
    }

    public class CellBuilder {
        private BettingGameInfo gameInfo;
        private ScoringContext context;

        public CellBuilder(ScoringContext context, BettingGameInfo gameInfo) {
            this.context = context;
            this.gameInfo = gameInfo;
        }

        public List<Cell> build() {
            // In stats mode, loadCells may still append the spacer to the list returned here, so
            // that list must allow additions.
            if (statsLayout != null) {
                return statsLayout.getTotalCells(context);
            }

            List<Cell> cells = Lists.newArrayList();
            // Each of these lists is indexed by player and must hold at least playerCount entries.
            List<Integer> strokes = ScoringUtil.getFixedTotalStrokes(context);
            List<Integer> points = ScoringUtil.getTotalMoneyList(context, gameInfo);
            List<Integer> netStrokes = ScoringUtil.getFixedTotalNetStrokes(context, gameInfo);
            final int playerCount = context.round.getPlayerCount();
            for (int i = 0; i < playerCount; ++i) {
                final Cell cell;
                if (gameInfo == null) {
                    // With no game, the net strokes total goes into the points field.
                    cell = new Cell(strokes.get(i), netStrokes.get(i));
                } else if (gameInfo == BettingGameInfo.TOTAL) {
                    // TOTAL uses the one-argument constructor, so the money total lands in the
                    // dots field while value and points stay 0.
                    cell = new Cell(points.get(i));
                } else {
                    cell = new Cell(strokes.get(i), netStrokes.get(i), points.get(i));
                }
                cells.add(cell);
            }

            // Simple mode has 1 cell only
            return RoundUtil.isSimpleMode(context.round) ? Lists.newArrayList(cells.get(0)) : cells;
        }
    }

    class TotalViewHolder extends MyRecyclerView.BaseViewHolder {
        TextView scoreView;
        TextView pointsView;
        TextView dotsView;

        TotalViewHolder(View itemView) {
            super(itemView);
            // findChildView can return null when a layout lacks an id; Adapter checks each field
            // before use.
            scoreView = (TextView) ViewUtils.findChildView(itemView, IdRes.score_text);
            pointsView = (TextView) ViewUtils.findChildView(itemView, IdRes.points_text);
            dotsView = (TextView) ViewUtils.findChildView(itemView, IdRes.dots_text);
        }
    }
}
