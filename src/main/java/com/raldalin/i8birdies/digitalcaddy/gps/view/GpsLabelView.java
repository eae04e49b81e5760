package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Dimens;
import app.Drawables;
import app.Ids;
import app.Layouts;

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
        inflate(context, Layouts.gpsLabel, this);

        container = (RelativeLayout) findViewById(Ids.gpsLabelContainer);
        titleView = (TextView) findViewById(Ids.gpsLabelTitle);
        subtitleView = (TextView) findViewById(Ids.gpsLabelSubtitle);
    }

    /**
     * Only a null subtitle selects the single-line look. An empty string still counts as two
     * lines.
     */
    public void setLabels(CharSequence title, CharSequence subTitle) {
        boolean singleLine = subTitle == null;
        container.setBackgroundResource(singleLine ? Drawables.labelBackgroundSingleLine
                : Drawables.labelBackgroundDoubleLine);

        // Three quarters of the dimension, with integer division: 20 px gives 15 and 21 px also
        // gives 15.
        int horizontalPadding = AppUtil.getDimensionPixelSize(singleLine ? Dimens.labelPaddingSingleLine
                : Dimens.labelPaddingDoubleLine) * 3 / 4;
        container.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        subtitleView.setVisibility(singleLine ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        // When the subtitle is hidden, its old text is left in place.
        if (!singleLine) {
            subtitleView.setText(subTitle);
        }

        invalidate();
    }
}
