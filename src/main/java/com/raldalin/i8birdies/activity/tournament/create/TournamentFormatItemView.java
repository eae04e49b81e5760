/*
 * Builds in code a vertical row of a title, a description and a one-pixel divider; callers fill
 * the texts by resource id or by string and can hide the divider.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.View;

/**
 * One format choice: a title, a description below it and a divider under the row.
 */
public class TournamentFormatItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView descriptionView;
    private final View divider;

    public TournamentFormatItemView(Context context) {
        // Passes null attributes so both constructors build the same three children.
        this(context, null);
    }

    public TournamentFormatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        divider = new View(context);
        addView(titleView);
        addView(descriptionView);
        // The divider spans the row's width at a height of 1 pixel, not dp, so it stays one
        // physical pixel thick on every screen.
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void setTexts(int titleId, int descriptionId) {
        titleView.setText(titleId);
        descriptionView.setText(descriptionId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
