/*
 * Builds TwoWaySeekBarView from an attribute set with a range of 0 to 50 and only a left default
 * of 10, attaches it to a host activity, and checks the current and final minimums and the value
 * text.
 */
package com.raldalin.i8birdies.teetime.view.seekbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A range seek bar with a title and value text: its defaults from the layout set the range it reports. */
@RunWith(RobolectricTestRunner.class)
public class TwoWaySeekBarViewTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void aLeftDefaultAloneSetsTheLowerEndOfTheRange() {
        ActivityTracker.markInitialized();
        // PlainTextActivity serves only as a host, given a title extra as a string resource id.
        Activity host = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.app_name)).setup().get();
        TwoWaySeekBarView view = new TwoWaySeekBarView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minValue, "0")
                .addAttribute(R.attr.maxValue, "50")
                .addAttribute(R.attr.defaultLeft, "10")
                .build());
        // Setting the view as content and idling lets layout and posted work run before its values
        // are read.
        host.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, view.getCurrentMinValue());
        assertEquals(10, view.getFinalMinValue());
        // With only a left default, the text shows the lower bound alone, as "> 10".
        assertEquals("> 10", ((TextView) view.findViewById(R.id.value_text)).getText().toString());
    }
}
