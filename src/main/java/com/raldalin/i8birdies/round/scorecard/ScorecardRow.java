package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the scorecard: subclasses put their title views before the row's cells, a
 * horizontal list filled by a CellAdapter.
 */
public class ScorecardRow extends LinearLayout {

    protected final RecyclerView recyclerView;

    public ScorecardRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    /** The cells of a row, one item each; subclasses make and bind the cell views. */
    public abstract static class CellAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        protected final Context context;
        private final List<T> items = new ArrayList<>();

        public CellAdapter(Context context) {
            this.context = context;
        }

        /** Replaces the cells with these items and redraws the row. */
        public void setItems(List<T> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
