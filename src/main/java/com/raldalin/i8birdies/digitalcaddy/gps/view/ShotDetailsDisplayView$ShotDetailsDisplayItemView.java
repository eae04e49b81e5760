package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import util.DimensionUtil;

public class ShotDetailsDisplayView$ShotDetailsDisplayItemView extends LinearLayout {
    private TextView titleView;
    private TextView valueView;

    public ShotDetailsDisplayView$ShotDetailsDisplayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // In the layout editor preview nothing is inflated, and titleView and valueView stay null.
        if (isInEditMode()) return;
        inflate(context, LayoutIds.shot_details_item, this);
        titleView = (TextView) DimensionUtil.findView(this, ViewIds.title);
        valueView = (TextView) DimensionUtil.findView(this, ViewIds.value);
    }

}
