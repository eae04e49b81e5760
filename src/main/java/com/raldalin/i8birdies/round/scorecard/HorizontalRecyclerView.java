/*
 * Provides a base horizontal strip that holds a single MyRecyclerView laid out left to right,
 * which subclasses fill through their own adapters. The nested ScorecardAdapter always adds one
 * filler column after its items, as wide as one item. All other positions go to the subclass's
 * createItemViewHolder and bindItem, which do the real work.
 */
package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;

import app.scoring.ui.ScoringHostView;

import com.raldalin.i8birdies.view.MyRecyclerView;

/**
 * Abstract base; getView returns the strip itself to the scoring host.
 */
public abstract class HorizontalRecyclerView extends LinearLayout implements ScoringHostView {
    public MyRecyclerView recyclerView;

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalRecyclerView(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this method, so the recycler exists however the view is built.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.color.scorecard_background);

        recyclerView = new MyRecyclerView(getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // This tells the recycler that adapter changes never change its own size, so it can skip a
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        // Turns off the overscroll effect at both ends of the strip.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(recyclerView);
    }

    @Override
    public View getView() {
        return this;
    }

    public static abstract class ScorecardAdapter<T> extends MyRecyclerView.BaseListAdapter<T> {
        public static final int VIEW_TYPE_FILLER = 2;

        public ScorecardAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            // A null item list still yields a count of 1: only the filler column.
            return (items == null ? 0 : items.size()) + 1; // + 1 for filler
        }

        @Override
        public int getItemViewType(int position) {
            // The filler is always the last position. For example, with 9 items, positions 0 to 8
            // are items and position 9 is the filler.
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FILLER;
            }
            // Item view types must differ from VIEW_TYPE_FILLER (2), or onCreateViewHolder would
            // build a filler for them and binding would skip them.
            return super.getItemViewType(position);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType != VIEW_TYPE_FILLER) {
                bindItem(holder, position);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            if (viewType == VIEW_TYPE_FILLER) {
                View view = new View(context);
                // The filler is one item wide and fills the strip's height.
                view.setLayoutParams(new ViewGroup.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // plain filler view.
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return createItemViewHolder(viewGroup, viewType);
        }

        public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

        /**
         * Positions passed here index the items directly, because the filler always sits after
         * them.
         */
        public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

        public abstract int getItemWidth();
    }
}
