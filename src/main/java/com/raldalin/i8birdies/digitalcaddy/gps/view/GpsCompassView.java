/*
 * Draws a compass: a fixed dial, a needle rotated about the view centre by the angle from
 * setDegrees, and a marker above the centre that hides for angles near zero. The dial has a fixed
 * size of 870 by 870 pixels and is shifted vertically by dialOffsetY. onMeasure reports a size
 * derived from those values regardless of the parent's constraints. onSizeChanged turns the actual
 * size into the centre point and the needle and marker offsets that onDraw uses; until it runs,
 * all of them are zero.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.raldalin.i8birdies.R;
import app.util.ThreadUtils;

public class GpsCompassView extends View {

    private Drawable dialDrawable;
    private Drawable needleDrawable;
    private Drawable markerDrawable;

    private int centerX;
    private int centerY;
    private float degrees;

    private int width;
    private int height;
    private int dialOffsetY;

    private int needleX, needleY;
    private int markerX, markerY;

    private boolean markerHidden;

    public GpsCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    private void initDrawables() {
        //dial
        dialDrawable = getResources().getDrawable(R.drawable.compassDial);
        // This is a fixed pixel size, not scaled by screen density.
        height = 870;
        width = 870;
        dialDrawable.setBounds(0, 0, width, height);

        //needle
        needleDrawable = getResources().getDrawable(R.drawable.compassNeedle);
        needleDrawable.setBounds(0, 0, needleDrawable.getIntrinsicWidth(), needleDrawable.getIntrinsicHeight());

        //marker
        markerDrawable = getResources().getDrawable(R.drawable.compassMarker);
        markerDrawable.setBounds(0, 0, markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight());

        // The offset puts the dial's middle on the view's vertical centre. The view is measured at
        // twice the marker's height, so its centre lies at the marker's height. The dial's middle
        // lies at dialOffsetY + 435, which is the same value.
        dialOffsetY = markerDrawable.getIntrinsicHeight() - height / 2;
        markerHidden = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //dial
        canvas.save();
        canvas.translate(0, dialOffsetY);
        dialDrawable.draw(canvas);
        canvas.restore();

        //rotate canvas for drawing the needle
        canvas.save();
        // Only the needle is drawn inside this rotation, pivoting about the view centre; the dial
        // and the marker stay upright.
        canvas.rotate(degrees, centerX, centerY);

        //needle
        canvas.translate(needleX, needleY);
        needleDrawable.draw(canvas);
        canvas.restore();


        if (!markerHidden) {
            //marker
            canvas.save();
            // The marker sits centred horizontally with its bottom edge on the centre point.
            canvas.translate(markerX, markerY);
            markerDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call's result is replaced. The width is always 870, and the height is 870 plus
        // twice dialOffsetY, which works out to twice the marker's height; for a 100 px marker,
        // that is 200.
        this.setMeasuredDimension(width, height + dialOffsetY * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needleX = (w - needleDrawable.getIntrinsicWidth()) / 2;
        needleY = (h - needleDrawable.getIntrinsicHeight()) / 2;

        // At the measured size, the centre is (435, marker height).
        centerX = w / 2;
        centerY = h / 2;

        markerX = centerX - markerDrawable.getIntrinsicWidth() / 2;
        // At the measured size this is 0, so the marker fills the view's top half.
        markerY = centerY - markerDrawable.getIntrinsicHeight();
    }

    /**
     * Sets the angle, in degrees, the needle is rotated by. The marker is hidden while the angle is
     * within 3 degrees of zero.
     */
    public void setDegrees(float degrees) {
        // An unchanged angle whose marker state already fits returns without a redraw.
        // Float.compare treats 0.0 and -0.0 as different.
        if (Float.compare(this.degrees, degrees) != 0 || markerHidden != (degrees >= -3 && degrees <= 3)) {
            this.degrees = degrees;

            // The range is inclusive: 3.0 and -3.0 hide the marker, while 3.5 shows it.
            if (degrees >= -3 && degrees <= 3) {
                this.markerHidden = true;
            } else {
                this.markerHidden = false;
            }
        } else {
            return;
        }
        ThreadUtils.invalidate(this);
    }
}
