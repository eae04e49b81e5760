package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/** The column titles above the score cells (round or hole numbers). */
class ScorecardHeaderAdapter extends ScoreCellAdapter
        implements StickyRecyclerHeadersAdapter<ScoreCellAdapter.CellHolder> {

    ScorecardHeaderAdapter(Context context) {
        super(context);
        setShowTotal(true);
    }

    /** The title cells are not grouped: none of them gets a sticky header of its own. */
    @Override
    public long getHeaderId(int position) {
        return -1;
    }

    @Override
    public CellHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent, 0);
    }

    @Override
    public void onBindHeaderViewHolder(CellHolder holder, int position) {
        onBindViewHolder(holder, position);
    }
}
