/*
 * Drives PlainTextActivity the way a caller would: a bare host Activity calls
 * PlainTextActivity.start, the Intent it records is read back from the host's shadow, and open
 * builds the screen from it and idles the main looper. The tests then read the content view,
 * search the decor view tree for the title text and for a visible view tagged with a TitlebarItem,
 * and check isFinishing. The final boolean argument decides whether markup is rendered or shown as
 * written, and an Intent whose TITLE is 0 makes the screen finish itself.
 */
package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.StringIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import titlebar.TitlebarItem;

/** The plain text screen (terms of a payment): a title bar over the given text. */
@RunWith(RobolectricTestRunner.class)
public class PlainTextActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    /** The app was entered through its launcher (which marks the tracker initialized). */
    @Before
    public void enteredTheApp() {
        ActivityTracker.markInitialized();
    }

    @Test
    public void termsShowUnderTheTitleAndBackCloses() {
        // A plain Activity is enough as the caller, because only its record of started Intents is
        // read.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As PaymentHeaderView opens the terms: html text, a left title, no right one.
        PlainTextActivity.start(host, StringIds.lQ, StringIds.I5, 0, "<b>Terms</b> apply", true);
        PlainTextActivity screen = open(shadowOf(host).getNextStartedActivity());

        // With html true, "<b>Terms</b> apply" displays as "Terms apply": the bold tags become
        // styling, which toString drops.
        assertEquals("Terms apply", content(screen).getText().toString());
        // The title must appear as the text of some TextView in the window, found by the
        // depth-first hasText walk.
        assertTrue(hasText(screen.getWindow().getDecorView(), screen.getString(StringIds.lQ)));

        View back = findItem(screen.getWindow().getDecorView());
        assertNotNull("title bar back button", back);
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plainTextShowsAsWritten() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With html false, the <, & and newline characters reach the view unchanged.
        PlainTextActivity.start(host, StringIds.lQ, 0, 0, "a < b & c\nnext", false);
        PlainTextActivity screen = open(shadowOf(host).getNextStartedActivity());

        assertEquals("a < b & c\nnext", content(screen).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTitleThatIsNoStringClosesTheScreen() {
        // No start call here: a bare Intent carries TITLE 0, which is never a valid resource id,
        // so the screen finishes during setup.
        PlainTextActivity screen = open(new Intent().putExtra("TITLE", 0));
        assertTrue(screen.isFinishing());
    }

    /**
     * setup runs create, start and resume; idling the main looper afterwards runs work the screen
     * posted during setup before the test inspects it.
     */
    private static PlainTextActivity open(Intent intent) {
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static TextView content(Activity screen) {
        return screen.findViewById(R.id.plain_text_content);
    }

    /**
     * Depth-first search in child order that returns the first visible view whose tag is a
     * TitlebarItem; tagged but hidden views are skipped, and null means none was found.
     */
    private static View findItem(View view) {
        if (view.getTag() instanceof TitlebarItem && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findItem(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the CharSequence by its characters, so a styled (Spanned) title
        // still matches its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
