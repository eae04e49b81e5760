/*
 * Robolectric test that the wind control's label is built as spanned text: the title string, a
 * space, then one image span for the wind icon.
 */
package com.raldalin.i8birdies.scoring.strokegained.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wind control's label: its title in words, then the wind icon. */
@RunWith(RobolectricTestRunner.class)
public class WindControlViewTest {

    @Test
    public void labelIsTheTitleTextFollowedByTheWindIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindControlView view = new WindControlView(activity);
        // Kept as a CharSequence rather than a String, so the spans survive for the checks below.
        CharSequence label = ((TextView) view.findViewById(R.id.contentText)).getText();
        String title = activity.getString(R.string.wind_control_title);
        assertTrue(label.toString().startsWith(title + " "));
        ImageSpan[] icons = ((Spanned) label).getSpans(0, label.length(), ImageSpan.class);
        assertEquals(1, icons.length);
        assertNotNull(icons[0].getDrawable());
        // The icon starts right after the space: for a title of n characters, it sits at index n +
        // 1.
        assertEquals(title.length() + 1, ((Spanned) label).getSpanStart(icons[0]));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
