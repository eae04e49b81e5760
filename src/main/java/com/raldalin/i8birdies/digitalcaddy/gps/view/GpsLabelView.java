/*
 * A map label with a title and an optional subtitle. setLabels picks the single- or double-line
 * background, horizontal padding and subtitle visibility depending on whether the subtitle is
 * null.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.util.AppUtil;

public class GpsLabelView extends FrameLayout {

    private RelativeLayout container;
    private TextView titleView;
    private TextView subtitleView;

    public GpsLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.gpsLabel, this);

        container = (RelativeLayout) findViewById(R.id.gpsLabelContainer);
        titleView = (TextView) findViewById(R.id.gpsLabelTitle);
        subtitleView = (TextView) findViewById(R.id.gpsLabelSubtitle);
    }

    public void setLabels(CharSequence title, CharSequence subTitle) {
        // Only null counts as single-line; an empty subtitle still gets the double-line layout.
        boolean singleLine = subTitle == null;
        container.setBackgroundResource(singleLine ? R.drawable.labelBackgroundSingleLine
                : R.drawable.labelBackgroundDoubleLine);

        // This is three quarters of the chosen dimension, computed in integers with the multiply
        // first, so 10 px becomes 7 rather than 0.
        int horizontalPadding = AppUtil.getDimensionPixelSize(singleLine ? R.dimen.labelPaddingSingleLine
                : R.dimen.labelPaddingDoubleLine) * 3 / 4;
        container.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        subtitleView.setVisibility(singleLine ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        if (!singleLine) {
            // In single-line mode, the previous subtitle text stays in the hidden view.
            subtitleView.setText(subTitle);
        }

        invalidate();
    }
}
