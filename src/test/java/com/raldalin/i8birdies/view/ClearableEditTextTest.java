/*
 * Tests ClearableEditText. Text typed into its inner EditText shows the clear button. A tap on the
 * button empties the field, hides the button and reports the empty text to the listener. Once
 * hideClearButton is called, new text no longer shows the button.
 */
package com.raldalin.i8birdies.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The shared text field with a clear button: typing shows the button, a tap on it empties the field. */
@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void theClearButtonEmptiesTheField() {
        ActivityTracker.markInitialized();
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ClearableEditText field = new ClearableEditText(screen, null);
        View clear = field.findViewById(R.id.clear_button);
        List<String> reported = new ArrayList<>();
        field.setTextChangeListener(text -> reported.add(text.toString()));

        field.getEditText().setText("  Pebble Beach ");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // getText returns the text trimmed, without its leading and trailing spaces.
        assertEquals("Pebble Beach", field.getText());

        clear.performClick();
        assertEquals("", field.getText());
        assertEquals(View.GONE, clear.getVisibility());
        // Only the last report is checked; the listener was also called for the earlier typed
        // text.
        assertEquals("", reported.get(reported.size() - 1));

        // The hide lasts beyond this moment: typing afterwards does not bring the button back.
        field.hideClearButton();
        field.getEditText().setText("again");
        assertEquals(View.GONE, clear.getVisibility());
    }
}
