/*
 * Starts the punch card screen through RedeemDetailActivity.Companion.start from a host activity,
 * builds it from the recorded intent, and checks that the default card's required stamp count
 * appears in both the rounds and progress text, with exactly one colour span over it in the rounds
 * text.
 */
package com.raldalin.i8birdies.teetime.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;
import redeemcard.RedeemCardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The punch card screen, opened as the tee time screens open it: the default card shows before the server answers. */
@RunWith(RobolectricTestRunner.class)
public class RedeemDetailActivityTest {

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }

    @Test
    public void opensOnTheDefaultCardWithTheStampsNeededHighlighted() {
        BindingsAToPlTest.HostActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // Companion.start is the static entry point on the screen's companion object; it records
        // the intent on the host's shadow rather than launching anything.
        RedeemDetailActivity.Companion.start(caller, true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);

        RedeemDetailActivity screen = Robolectric.buildActivity(RedeemDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected number comes from createDefault(), so the check follows whatever count the
        // default card requires.
        String required = String.valueOf(RedeemCardData.createDefault().requiredStamps());
        CharSequence rounds = ((TextView) screen.findViewById(R.id.roundsText)).getText();
        int start = rounds.toString().indexOf(required);
        // The assert message is the whole rendered text, so a failure shows what was actually
        // displayed.
        assertTrue(rounds.toString(), start >= 0);
        // Only a Spanned text can carry spans, so the cast fails if the text was set as a plain
        // String; getSpans covers just the number's characters.
        ForegroundColorSpan[] spans = ((Spanned) rounds).getSpans(start, start + required.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertTrue(((TextView) screen.findViewById(R.id.progressText)).getText().toString().contains(required));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
