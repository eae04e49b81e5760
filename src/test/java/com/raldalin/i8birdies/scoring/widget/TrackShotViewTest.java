/*
 * Robolectric test that the Track shot button's label begins with an image span holding the plus
 * icon.
 */
package com.raldalin.i8birdies.scoring.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.raldalin.i8birdies.BackgroundWork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map's Track shot button leads its label with a plus icon. */
@RunWith(RobolectricTestRunner.class)
public class TrackShotViewTest {

    @Test
    public void trackShotLabelStartsWithThePlusIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CharSequence label = new TrackShotView(activity).getViewBinding().trackShot.getText();
        // Only the first character is searched, so the icon must sit at the very start; an icon
        // anywhere else would not count.
        ImageSpan[] icons = ((Spanned) label).getSpans(0, 1, ImageSpan.class);
        assertEquals(1, icons.length);
        assertNotNull(icons[0].getDrawable());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
