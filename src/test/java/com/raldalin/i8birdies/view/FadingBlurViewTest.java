/*
 * Tests edge fading in FadingBlurView. The view is measured and laid out at 200 by 100 pixels
 * before setFading is called. It is then drawn onto a Canvas subclass that records every rectangle
 * painted with a shader, which is what the fades are. With fading 1, exactly one such rectangle
 * must be drawn, starting at the left edge and reaching the bottom.
 */
package com.raldalin.i8birdies.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The blurred strip whose edges fade out. */
@RunWith(RobolectricTestRunner.class)
public class FadingBlurViewTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void fadingSetOnALaidOutViewFadesThatEdge() {
        ActivityTracker.markInitialized();
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FadingBlurView view = new FadingBlurView(screen);
        // EXACTLY specs fix the size at 200 by 100, so the fade has real bounds to cover.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);

        // 1: the left edge only; the size stays as it is.
        view.setFading(1);
        List<RectF> faded = new ArrayList<>();
        // This canvas has no bitmap behind it; it only collects the rectangles passed to drawRect.
        view.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // Rectangles drawn without a shader are skipped, so plain fills do not count as
                // fades.
                if (paint.getShader() != null) {
                    faded.add(new RectF(left, top, right, bottom));
                }
            }
        });

        assertEquals(1, faded.size());
        // A delta of zero means exact matches; 100 is the laid-out height.
        assertEquals(0f, faded.get(0).left, 0f);
        assertEquals(100f, faded.get(0).bottom, 0f);
    }
}
