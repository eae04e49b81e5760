/*
 * A TextView that can draw a filled dot over its text. After the normal text drawing, when showDot
 * is true, it draws a circle of radius 4 dp in a pink color resource, centered on the view's
 * top-right corner. The paint is created on the first draw that shows the dot and reused after
 * that.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;

/**
 * tip textView
 */
public class TipTextView extends TextView {

    /**
     * Converted once, when the class loads, through AppUtil.
     */
    private static final int dotRadius = AppUtil.dpToPx(4f);

    private boolean showDot = false;

    private Paint dotPaint;

    public TipTextView(Context context) {
        super(context);
    }

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showDot) {
            return;
        }
        if (dotPaint == null) {
            dotPaint = new Paint();
            dotPaint.setColor(getResources().getColor(R.color.pink3));
            dotPaint.setAntiAlias(true);
            dotPaint.setDither(true);
            dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        canvas.drawCircle(getWidth(), 0, dotRadius, dotPaint);
    }

}
