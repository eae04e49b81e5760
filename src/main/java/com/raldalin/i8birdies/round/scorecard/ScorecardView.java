/*
 * Shows a round's scorecard as a list with one row per player, plus a betting row when the betting
 * info calls for one, or a single row for rounds that use one row. setScoringContext stores the
 * context and either creates the adapter or refreshes it. Each row object is kept as the tag of
 * its view, so binding can reach it later. After each row is created, the nearest ancestor that
 * implements RelayoutCallback is asked to lay out again.
 */
package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.framework.view.RoundCardHost;
import com.selvoza.framework.DimenIds;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.view.MyRecyclerView;

import com.raldalin.i8birdies.scoring.ScoringActivity2;
import callbacks.RelayoutCallback;
import util.DimensionUtil;
import threading.MainThread;
import rows.ScorecardRow;
import com.raldalin.i8birdies.R;

public class ScorecardView extends LinearLayout implements ScoringActivity2 {

    /**
     * Created on the first bindAdapter call and reused after that, so later contexts only trigger
     * notifyDataSetChanged.
     */
    private RecyclerView.Adapter adapter;
    private BettingGameInfo bettingGameInfo;
    private MyRecyclerView recyclerView;
    private ScoringContext scoringContext;

    public ScorecardView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView(context);
    }

    private void bindAdapter(final ScoringContext context) {
        if (adapter == null) {
            adapter = new RecyclerView.Adapter() {
                @Override
                public int getItemCount() {
                    // For example, 4 players with a betting row give 5 rows, and 4 players without
                    // one give 4.
                    if (RoundUtil.hasSingleScorecardRow(scoringContext.round)) {
                        return 1;
                    } else {
                        boolean hasBettingRow = ScorecardRowFactory.hasBettingRow(bettingGameInfo);
                        return scoringContext.round.getPlayerCount() +
                                (hasBettingRow ? 1 : 0); // add a betting row
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    // View type 1 is the last row when a betting row exists. Type 2 is a player
                    // left out of the game, either not counted under TOTAL or not among the
                    // betting game's player indexes. Type 0 is every other player row.
                    boolean isLastBettingRow = position == getItemCount() - 1
                            && ScorecardRowFactory.hasBettingRow(bettingGameInfo);
                    if (isLastBettingRow) {
                        return 1;
                    }
                    
                    if (BettingGameInfo.TOTAL == bettingGameInfo &&
                            !RoundUtil.isPlayerCounted(scoringContext, position)) {
                        return 2;
                    }

                    // players outside the betting game
                    if (bettingGameInfo != null && bettingGameInfo.bettingGame != null
                            && !bettingGameInfo.bettingGame.getBettingGameSetting().getPlayerIndexes()
                                    .contains(position)) {
                        return 2;
                    }
                    
                    return 0;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((ScorecardRow) holder.itemView.getTag()).bind(scoringContext, bettingGameInfo, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // The factory builds a row object for the view type. Storing it as the view's
                    // tag lets onBindViewHolder fetch it and call bind.
                    RoundCardHost scorecardRow = ScorecardRowFactory
                            .create(parent.getContext(), bettingGameInfo, viewType);
                    View view = scorecardRow.getView();
                    view.setTag(scorecardRow);

                    // Each new row can change this view's height, so the ancestor is asked to lay
                    // out again.
                    requestParentLayout();

                    return new RecyclerView.ViewHolder(view) {};
                }
            };
            recyclerView.setAdapter(adapter);
                       
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView(Context context) {
        recyclerView = new MyRecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        // The list never scrolls vertically by itself; with WRAP_CONTENT height it takes as much
        // room as its rows need.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.scorecardDivider)
                        .size(getContext().getResources().getDimensionPixelSize(DimenIds.scorecardDividerSize)).build());

        addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void requestParentLayout() {
        // Nothing happens if no ancestor implements RelayoutCallback.
        final RelayoutCallback superCallback = DimensionUtil.findAncestor((View) getParent(), RelayoutCallback.class);
        if (superCallback != null) {
            // The relayout runs 50 ms later on the main thread, not during view holder creation.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    superCallback.relayout();
                }
            }, 50L);
        }
    }

    @Override
    public void setScoringContext(ScoringContext scoringContext) {
        this.scoringContext = scoringContext;
        // scoringContext must be set before bindAdapter, because the adapter reads the field, not
        // the parameter.
        bindAdapter(scoringContext);
    }

    /** Every hole is in the rows; nothing follows the hole shown. */
    @Override
    public void setHoleIndex(int holeIndex) {
    }
}
