/*
 * Fills itself with a radial gradient that is clear at a given center point and fades toward the
 * sides to black at alpha 0xCC of 255. The shader, paint and bounds are built lazily in onDraw and
 * dropped in onSizeChanged, so they follow the view's size. setPoint must be called before the
 * first draw, because the center is read there.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 径向渐变背景
 */
public class RadialGradientView extends View {

    private Paint paint;

    private Shader shader;

    private Point center;

    private Rect bounds;

    public RadialGradientView(Context context) {
        super(context);
    }

    public RadialGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 将耗时操作放此初始化
        updateGradient();
        canvas.drawRect(bounds, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shader = null;
        bounds = null;
    }

    public void setPoint(Point center) {
        this.center = center;
    }

    private void updateGradient() {
        if (shader == null) {
            final int shader_alpha = 0xCC;
            // The radius reaches the farther side: a width of 1080 and a center x of 300 give
            // max(780, 300) = 780, and CLAMP keeps the dark edge color beyond that radius.
            shader = new RadialGradient(center.x, center.y,
                    Math.max(getWidth() - center.x, center.x),
                    new int[]{Color.TRANSPARENT, Color.argb(shader_alpha, 0, 0, 0)},
                    null,
                    Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setShader(shader);
        }
        if (bounds == null) {
            bounds = new Rect(0, 0, getWidth(), getHeight());
        }
    }
}
