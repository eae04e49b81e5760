// A replacement for BlurView (com.github.Dimezis:BlurView is not served): a frame for content shown
// over a blurred backdrop. Until setupWith gives it the BlurTarget to blur, it is a plain frame.
// Once set up, it draws a scaled-down copy of the target's area behind it, smoothed when scaled
// back up, under its own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final int SCALE_FACTOR = 8;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private BlurTarget target;
    private int scaleFactor = SCALE_FACTOR;
    private Bitmap backdrop;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BlurView setupWith(BlurTarget target) {
        this.target = target;
        invalidate();
        return this;
    }

    /** A larger radius scales the backdrop down further (radius / 2, at least 1), so it comes out softer. */
    public BlurView setBlurRadius(float radius) {
        scaleFactor = Math.max(1, Math.round(radius / 2f));
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target != null && getWidth() > 0 && getHeight() > 0 && !target.isDrawingBackdrop()) {
            drawBackdrop(canvas);
        }
        super.onDraw(canvas);
    }

    private void drawBackdrop(Canvas canvas) {
        int width = Math.max(1, getWidth() / scaleFactor);
        int height = Math.max(1, getHeight() / scaleFactor);
        if (backdrop == null || backdrop.getWidth() != width || backdrop.getHeight() != height) {
            backdrop = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int[] own = new int[2];
        int[] source = new int[2];
        getLocationOnScreen(own);
        target.getLocationOnScreen(source);
        Canvas small = new Canvas(backdrop);
        small.scale(1f / scaleFactor, 1f / scaleFactor);
        small.translate(source[0] - own[0], source[1] - own[1]);
        target.drawBackdrop(small);
        canvas.drawBitmap(backdrop, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
    }
}
