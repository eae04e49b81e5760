/*
 * Binds GameSettings to rows built in code and reused through convertView. Selection state lives
 * in SideGameController, not in the adapter. Each bind reads presenter.isSelected, and the check
 * box reports changes back through toggle, which redraws the list. setItems replaces the whole
 * list.
 */
package com.raldalin.i8birdies.round.sidegame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.raldalin.i8birdies.game.GameMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per game: its name, which opens the game's settings, and a check box that adds the game
 * to the round (fixed on a read-only round).
 */
public class SideGameAdapter extends BaseAdapter {
    private final SideGameActivity activity;
    private final SideGameController presenter;
    private final boolean readOnly;
    private List<GameSetting> items = new ArrayList<>();

    SideGameAdapter(SideGameActivity activity, SideGameController presenter, boolean readOnly) {
        this.activity = activity;
        this.presenter = presenter;
        this.readOnly = readOnly;
    }

    void setItems(List<GameSetting> items) {
        this.items = items != null ? items : new ArrayList<GameSetting>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GameSetting getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(new TextView(activity), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(new CheckBox(activity), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final GameSetting setting = getItem(position);
        GameMeta gameMeta = GameMeta.fromSetting(setting);
        TextView name = (TextView) row.getChildAt(0);
        if (gameMeta != null) {
            name.setText(gameMeta.nameResId);
        }
        // The listener is replaced on every bind, so a click opens the setting of the row's
        // current item rather than the item the reused row first showed. On a read-only round this
        // opens the settings for viewing only.
        name.setOnClickListener(v -> presenter.openSetting(setting, readOnly));
        CheckBox check = (CheckBox) row.getChildAt(1);
        // Clearing the old listener first keeps the setChecked call below from firing the previous
        // item's listener, which would toggle a game.
        check.setOnCheckedChangeListener(null);
        check.setChecked(presenter.isSelected(setting));
        // Only the check box is disabled on a read-only round; the name stays clickable.
        check.setEnabled(!readOnly);
        check.setOnCheckedChangeListener((button, isChecked) -> {
            // Callbacks where the box already matches the controller are ignored, so only a real
            // change flips the selection once.
            if (isChecked != presenter.isSelected(setting)) {
                presenter.toggle(setting);
            }
        });
        return row;
    }
}
