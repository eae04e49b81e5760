/*
 * Shows one row per pairing of two players, with the stroke count between them and each player's
 * handicap, and lets the user change that count through a picker dialog. getView binds each row
 * from a StrokeEntry whose strokes text is either "?" or a signed integer string; the sign picks
 * the for/against label and only the magnitude is shown. Tapping a stroke view marks it selected
 * and opens the picker seeded from the entry. A chosen value is written back to the entry, then
 * the editor updates, the listener is told and every row is rebound. The listener must also be the
 * hosting BaseActivity, because the constructor casts it to get the context.
 */
package com.raldalin.i8birdies.round.betting.setting.givingstroke;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.StringIds;

import com.google.common.base.Strings;
import com.selvoza.framework.adapter.ListBaseAdapter;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import app.util.ViewUtils;

import app.betting.keypad.GivingStrokeDialog;


/**
 * The adapter shows the view of stroke part.
 */

class GivingStrokeAdapter extends ListBaseAdapter<GivingStrokeEditor.StrokeEntry> implements View.OnClickListener {

    private GivingStrokeEditor controller;
    private StrokeChangeListener listener;
    /**
     * The stroke view last tapped; it stays selected while the picker is open and is reset to null
     * once a value is chosen or the dialog is cancelled.
     */
    private GivingStrokeTextView selectedView;
    private boolean readOnly;

    GivingStrokeAdapter(GivingStrokeEditor controller, StrokeChangeListener listener, boolean readOnly) {
        // The listener doubles as the adapter's context, so passing a listener that is not a
        // BaseActivity throws ClassCastException here.
        super((BaseActivity) listener);

        this.controller = controller;
        this.listener = listener;
        this.readOnly = readOnly;
    }

    /**
     * 绑定玩家行信息，配置头像、用户名和差点。
     */
    private void bindPlayer(GivingStrokeRowHolder.PlayerRowHolder rowHolder, Player player) {
        String handicap = formatStroke(controller.getHandicapText(player));

        rowHolder.avatar.setPlayer(player);
        rowHolder.nameView.setText(player.getShortDisplayName());

        // local players flagged by RoundUtil are shown in red
        int black = context.getResources().getColor(R.color.textDefault);
        int color = black;
        // Only LocalPlayer instances can be highlighted; every other player keeps the default text
        // colour.
        if (player instanceof LocalPlayer) {
            if (RoundUtil.shouldHighlight(player)) {
                color = Color.RED;
            }
        }
        rowHolder.nameView.setTextColor(color);

        rowHolder.handicapView.setText(handicap);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GivingStrokeRowHolder rowHolder;
        // A recycled view is reused only when its tag is this holder type; otherwise a new row is
        // inflated and tagged so that onClick can find the holder again by walking up from the
        // clicked view.
        if (convertView == null || !(convertView.getTag() instanceof GivingStrokeRowHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_giving_stroke, parent, false);
            rowHolder = new GivingStrokeRowHolder(convertView);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (GivingStrokeRowHolder) convertView.getTag();
        }

        GivingStrokeEditor.StrokeEntry item = getItem(position);
        rowHolder.item = item;
        // The raw text goes in first; for a number it is replaced below by the magnitude, while
        // "?" reaches GivingStrokeTextView.setText, which shows the empty icon.
        rowHolder.strokeView.setText(item.strokes);

        String strokes = item.strokes;
        if (!"?".equals(strokes)) {
            // Example: "-3" shows 3 with the against label and the plural unit; "1" shows 1 with
            // the for label and the singular unit; "0" counts as for, plural. Any text other than
            // "?" must parse as an int or this throws.
            int origin = Integer.parseInt(strokes);
            rowHolder.strokeView.setText(String.valueOf(Math.abs(origin)));
            rowHolder.strokeLabel.setText(origin >= 0 ? StringIds.for_suffix : StringIds.against_suffix);
            rowHolder.unitLabel.setText(Math.abs(origin) == 1 ? StringIds.pick_unit_stroke : StringIds.pick_unit_strokes);
        } else {
            rowHolder.strokeLabel.setText(StringIds.for_suffix);
            rowHolder.unitLabel.setText(StringIds.pick_unit_stroke);
        }

        rowHolder.strokeView.setReadOnly(readOnly);
        // setOnClickListener makes a view clickable again, so in edit mode the view ends up
        // clickable, while in read-only mode it stays unclickable with no listener.
        rowHolder.strokeView.setClickable(false);
        if (!readOnly) {
            rowHolder.strokeView.setOnClickListener(this);
        }
        // The first block always shows the entry's basePlayer and the second its opponent.
        bindPlayer(rowHolder.firstPlayer, item.basePlayer);
        bindPlayer(rowHolder.secondPlayer, item.opponent);

        return convertView;
    }

    public String formatStroke(String stroke) {
        // A null or empty handicap becomes the unknown-handicap text; anything else is normalized
        // before being put into the handicap format string.
        stroke = Strings.isNullOrEmpty(stroke) ? AppUtil.getString(StringIds.handicap_unknown) : AppUtil.normalizeNumberText(stroke);
        String handicapText = AppUtil.getFormattedString(StringIds.handicap, stroke);
        // Everything from the first dot onward is dropped, so a formatted "12.6" becomes "12": the
        // value is truncated, not rounded.
        if (handicapText.contains(".")) {
            return handicapText.substring(0, handicapText.indexOf("."));
        }
        return handicapText;
    }

    void showStrokePicker(final GivingStrokeEditor.StrokeEntry strokeEntry, int initValue) {

        // The picker is bounded by the editor's maxStroke and starts at initValue, which is
        // Integer.MAX_VALUE for an unset entry.
        Dialog dialog = new GivingStrokeDialog(context, controller.maxStroke, strokeEntry,
                initValue, new GivingStrokeDialog.ValueCallback() {

                    @Override
                    public void onValueChanged(int value) {
                        // The signed value is stored; the selected view shows only its magnitude
                        // until notifyDataSetChanged rebinds the labels and units of all rows.
                        strokeEntry.strokes = String.valueOf(value);

                        if (selectedView != null) {
                            selectedView.setText(String.valueOf(Math.abs(value)));
                            selectedView.setSelected(false);
                            selectedView = null;
                        }
                        // The editor is updated before the listener is told, so the activity's
                        // refresh reads the new stroke mode.
                        controller.updateStrokes();
                        listener.onStrokesChanged();
                        notifyDataSetChanged();
                    }
                });
        dialog.show();
        // Cancelling only clears the selection; the entry keeps its previous strokes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                    selectedView = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Finds the row holder by walking up from the clicked view to the ancestor tagged in
        // getView.
        GivingStrokeRowHolder rowHolder = ViewUtils.findTaggedAncestor(v, GivingStrokeRowHolder.class);
        int viewId = v.getId();
        if (viewId == R.id.stroke_view) {
            // Deselects the previous view first, so at most one stroke view looks selected.
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = (GivingStrokeTextView) v;
            selectedView.setSelected(true);

            String strokes = rowHolder.item.strokes;
            // "?" is passed as Integer.MAX_VALUE, the same value GivingStrokeTextView.getValue
            // returns for text it cannot parse.
            int stroke = "?".equals(strokes) ? Integer.MAX_VALUE : controller.parseStroke(strokes);
            showStrokePicker(rowHolder.item, stroke);
        }
    }

    /**
     * Caches a row's child views; item is reassigned on every bind, so a click always reads the
     * entry currently shown in that row.
     */
    static final class GivingStrokeRowHolder {
        final View rowView;
        final GivingStrokeTextView strokeView;
        final TextView strokeLabel;
        final TextView unitLabel;


        GivingStrokeEditor.StrokeEntry item;

        final PlayerRowHolder firstPlayer;
        final PlayerRowHolder secondPlayer;

        GivingStrokeRowHolder(View view) {
            rowView = view;
            strokeView = (GivingStrokeTextView) ViewUtils.findChildView(view, R.id.stroke_view);
            strokeLabel = (TextView) ViewUtils.findChildView(view, R.id.for_giving_label);
            unitLabel = (TextView) ViewUtils.findChildView(view, R.id.pick_unit_stroke);
            firstPlayer = new PlayerRowHolder(ViewUtils.findChildView(view, R.id.first_player_view));
            secondPlayer = new PlayerRowHolder(ViewUtils.findChildView(view, R.id.second_player_view));
        }

        private static final class PlayerRowHolder {

            final RemoteAvatarImageView avatar;
            final TextView nameView;
            final TextView handicapView;

            public PlayerRowHolder(View view) {
                avatar = (RemoteAvatarImageView) ViewUtils.findChildView(view, R.id.avatar_view);
                nameView = (TextView) ViewUtils.findChildView(view, R.id.name_view);
                handicapView = (TextView) ViewUtils.findChildView(view, R.id.handicap_view);
            }
        }
    }

    /**
     * Called after every value chosen in the picker, once the editor has been updated.
     */
    interface StrokeChangeListener {
        void onStrokesChanged();
    }
}
