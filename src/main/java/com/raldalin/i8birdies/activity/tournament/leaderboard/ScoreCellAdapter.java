/*
 * Keeps its own list of strings and shows each as a centred TextView cell in a RecyclerView;
 * subclasses fill it through setItems and choose through setShowTotal whether the last string is
 * shown.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Cells of plain centred text, one per item; the last one is the total when totals are shown. */
class ScoreCellAdapter extends RecyclerView.Adapter<ScoreCellAdapter.CellHolder> {

    final Context context;
    private final List<String> items = new ArrayList<>();
    private boolean showTotal;

    ScoreCellAdapter(Context context) {
        this.context = context;
    }

    void setItems(List<String> newItems) {
        // Clearing then copying means later changes to the caller's list don't reach the cells;
        // null leaves the adapter empty.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    void setShowTotal(boolean showTotal) {
        this.showTotal = showTotal;
        notifyDataSetChanged();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are plain TextViews built in code, so CellHolder keeps the view itself as its
        // text.
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        holder.text.setText(items.get(position));
    }

    /**
     * With totals off, four items show three cells; an empty list shows none rather than a count
     * of -1.
     */
    @Override
    public int getItemCount() {
        // Without totals the last cell, the total, is left out.
        return showTotal || items.isEmpty() ? items.size() : items.size() - 1;
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CellHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
