/*
 * Draws each resource name in red at a point given in window coordinates, shifted into this view's
 * coordinates during onDraw; setLocations swaps the whole map and invalidates to redraw.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A debug overlay over the screen: each resource name written at the window position where that
 * resource shows.
 */
public class PopupView extends FrameLayout {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Map<String, Point> locations = new HashMap<>();

    public PopupView(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
            getResources().getDisplayMetrics()));
    }

    /** Resource names by window position; replaces the earlier ones. */
    public void setLocations(Map<String, Point> locations) {
        // A null map becomes empty so onDraw can always iterate.
        this.locations = locations == null ? new HashMap<String, Point>() : locations;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] origin = new int[2];
        getLocationInWindow(origin);
        for (Map.Entry<String, Point> entry : locations.entrySet()) {
            Point point = entry.getValue();
            // Ascent is negative, so subtracting it puts the text's top, not its baseline, at the
            // point: window y 300, origin y 100 and ascent -9 give baseline 209.
            canvas.drawText(entry.getKey(), point.x - origin[0], point.y - origin[1] - textPaint.ascent(), textPaint);
        }
    }
}
