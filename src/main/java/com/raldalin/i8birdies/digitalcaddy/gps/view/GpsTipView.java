/*
 * Full-screen tip overlay made of three stacked images sized from the display metrics when
 * inflated; a tap anywhere on it hides it.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.framework.view.ViewHelpers;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.InflatingOverlayView;

public class GpsTipView extends InflatingOverlayView {

    public GpsTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInflate(Context context, AttributeSet attrs, int styleId) {
        inflate(context, LayoutIds.gps_tip, this);

        ImageView top = (ImageView) this.findViewById(ViewIds.gps_tip_top);
        ImageView middle = (ImageView) this.findViewById(ViewIds.gps_tip_middle);
        ImageView bottom = (ImageView) this.findViewById(ViewIds.gps_tip_bottom);

        DisplayMetrics dm = AppUtil.displayMetrics;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Stack the three tip images so that together they cover the whole screen
        top.getLayoutParams().width = screenWidth;
        // On a 1080x1920 screen the top is (int)(1920*0.17)=326 px, the middle is a 1080 px
        // square, and the bottom is (int)(1920*0.83)-1080+5=518 px, so the images total 1924 px.
        top.getLayoutParams().height = (int) (screenHeight * 0.17f);

        middle.getLayoutParams().width = screenWidth;
        middle.getLayoutParams().height = screenWidth;

        bottom.getLayoutParams().width = screenWidth;
        bottom.getLayoutParams().height = (int) (screenHeight * 0.83f) - screenWidth + 5;

        // hide ignores the view passed to it and sets this overlay to GONE, so it stays in the
        // layout but neither draws nor takes touches.
        setOnClickListener(v -> hide(v));
    }

    private void hide(View view) {
        GpsTipView.this.setVisibility(GONE);
    }

    public ViewHelper getIViewHelper() {
        return ViewHelpers.of(this);
    }

}
