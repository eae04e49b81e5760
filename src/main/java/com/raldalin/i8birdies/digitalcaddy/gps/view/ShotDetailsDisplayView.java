/*
 * Non-instantiable container that groups a shot-details status enum with the item view that
 * displays one title and one value.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;


/**
 * Holder of the shot details display's item view and its states.
 */
public final class ShotDetailsDisplayView {
    /**
     * Only static members are used, so construction is blocked.
     */
    private ShotDetailsDisplayView() {
    }

public enum Status {
    STARTING_POS,
    ENDING_POS,
    CONFIRM,
    SHARE
}

/**
 * Inflates shot_details_item into itself when constructed, so the row's content comes from that
 * layout.
 */
public static class ShotDetailsDisplayItemView extends LinearLayout {
    private TextView titleView;
    private TextView valueView;

    public ShotDetailsDisplayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // In the layout editor's preview nothing is inflated, and titleView and valueView stay
        // null.
        if (isInEditMode()) return;
        inflate(context, LayoutIds.shot_details_item, this);
        titleView = (TextView) findViewById(ViewIds.title);
        valueView = (TextView) findViewById(ViewIds.value);
    }

}
}
