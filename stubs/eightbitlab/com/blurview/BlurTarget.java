// A replacement for BlurView's blur source (see BlurView): the frame whose content a BlurView shows
// blurred behind itself.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurTarget extends FrameLayout {
    private boolean drawingBackdrop;

    public BlurTarget(Context context) {
        this(context, null);
    }

    public BlurTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurTarget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean isDrawingBackdrop() {
        return drawingBackdrop;
    }

    /** Draws this frame's content for a BlurView; BlurViews inside it skip their backdrop meanwhile. */
    void drawBackdrop(Canvas canvas) {
        drawingBackdrop = true;
        try {
            draw(canvas);
        } finally {
            drawingBackdrop = false;
        }
    }
}
