/*
 * Rows are built in code as a weighted name TextView plus a GivingStrokeTextView, and are reused
 * through convertView. The adapter holds only the player list. Each row's stroke figure is read by
 * position from GivingStrokeController at bind time, so the list order must match the controller's
 * stroke order. A notifyDataSetChanged call, from setPlayers or from the controller, is what
 * redraws changed strokes.
 */
package com.raldalin.i8birdies.round.sidegame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.user.Player;

import java.util.ArrayList;
import java.util.List;

/** One row per player of the round: the name and the strokes the player gets. */
public class GivingStrokeListAdapter extends BaseAdapter {
    private final GivingStrokeController controller;
    private final GivingStrokeActivity activity;
    private final boolean readOnly;
    private List<Player> players = new ArrayList<>();

    GivingStrokeListAdapter(GivingStrokeController controller, GivingStrokeActivity activity, boolean readOnly) {
        this.controller = controller;
        this.activity = activity;
        this.readOnly = readOnly;
    }

    void setPlayers(List<Player> players) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.players = players != null ? players : new ArrayList<Player>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Player getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on convertView being one of the rows this method built.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(activity);
            // A zero width with weight 1 gives the name all the space left over; the strokes view
            // is sized to its content.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(new GivingStrokeTextView(activity), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((TextView) row.getChildAt(0)).setText(getItem(position).getName());
        GivingStrokeTextView strokes = (GivingStrokeTextView) row.getChildAt(1);
        // This is null when strokes are off, when no strokes list exists, or when the position
        // lies past its end.
        Integer value = controller.getStrokes(position);
        // No strokes shows the placeholder.
        strokes.setText(value == null ? null : String.valueOf(value));
        strokes.setReadOnly(readOnly);
        return row;
    }
}
