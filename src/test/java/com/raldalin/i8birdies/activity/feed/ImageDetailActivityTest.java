/*
 * Opens ImageDetailActivity with an image path that does not exist, sends the image view a
 * synthetic two-finger pinch built by touch, and checks that the gesture scaled the view up and
 * that lifting both fingers left the screen open. The events run in order: first finger down,
 * second finger down, ten moves spreading the fingers, second finger up, first finger up. The
 * looper then idles, so any close the screen posted has run before the last check.
 */
package com.raldalin.i8birdies.activity.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen image: a pinch zooms it, a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    @Test
    public void liftingTheFingersAfterAPinchKeepsTheImageOpen() {
        ActivityTracker.markInitialized();
        Intent intent = new Intent().putExtra("EXTRA_NAME_IMAGE_URL", "/no/such/photo.jpg").putExtra("SHOW_OPTION", true);
        ImageDetailActivity screen = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View image = screen.findViewById(R.id.feed_image_remoteimageview);
        assertFalse(screen.isFinishing());

        // two fingers by the image's centre spread apart to its corners, then lift
        float cx = image.getWidth() / 2f, cy = image.getHeight() / 2f;
        image.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, cx - 10, cy - 10));
        // ACTION_POINTER_DOWN carries the pointer index in its upper bits; shifting 1 by
        // ACTION_POINTER_INDEX_SHIFT marks pointer 1, the second finger, as the one going down.
        image.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - 10, cy - 10, cx + 10, cy + 10));
        float dx = 0, dy = 0;
        for (int step = 1; step <= 10; step++) {
            // Each step moves the fingers a tenth further out, so at step 10 dx equals cx − 20:
            // with a 400x400 view, cx is 200 and the fingers end at (10, 10) and (390, 390).
            dx = (cx - 20) * step / 10;
            dy = (cy - 20) * step / 10;
            // Event times rise 20 ms per step starting at 30 ms, after the down events at 0 and
            // 10.
            image.dispatchTouchEvent(touch(10 + 20 * step, MotionEvent.ACTION_MOVE,
                    cx - 10 - dx, cy - 10 - dy, cx + 10 + dx, cy + 10 + dy));
        }
        // Checked before the fingers lift, so this tests the zoom on its own, apart from whatever
        // the lift does.
        assertTrue(image.getScaleX() > 1f);
        // dx and dy keep their values from step 10, so both lifts happen where the moves ended.
        image.dispatchTouchEvent(touch(300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - 10 - dx, cy - 10 - dy, cx + 10 + dx, cy + 10 + dy));
        image.dispatchTouchEvent(touch(310, MotionEvent.ACTION_UP, cx - 10 - dx, cy - 10 - dy));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
    }

    /** A touch-screen event at time t ms with one finger at each (x, y) pair. */
    private static MotionEvent touch(long t, int action, float... xys) {
        // Integer division drops an odd trailing value: five floats make two fingers.
        int fingers = xys.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow argument order, so the first (x, y) pair is always pointer 0.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xys[2 * i];
            coords[i].y = xys[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // downTime is 0 on every event, so all of them belong to one gesture starting at time 0;
        // the precision of 1 and the touchscreen source make them read as finger input.
        return MotionEvent.obtain(0, t, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
