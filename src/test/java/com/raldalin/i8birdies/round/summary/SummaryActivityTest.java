/*
 * Checks the round summary screen when it is opened through startWithScoringContext with a scoring
 * context holding a saved fixture round. Each test builds a host activity, captures the intent the
 * start call queued, builds the summary from it, and collects the visible texts of the summary
 * header with a recursive walk. The second test then applies a subscription receipt while the
 * screen is showing. It checks that the user becomes premium and that the header still shows the
 * player's name. Setup marks the lifecycle tracker initialized, and teardown drains background
 * work and signs the test user out.
 */
package com.raldalin.i8birdies.round.summary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The round summary, opened with the round's scoring context as the scoring screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {

    @Before
    public void appStarted() {
        // Runs before every test, so each activity built here sees the lifecycle tracker already
        // initialized.
        ActivityTracker.markInitialized();
    }

    @Test
    public void theSummaryHeaderShowsThePlayerAndTheHoleGpsRow() {
        ScoringContext context = new ScoringContext();
        context.round = RoundFixture.saved("summary-round");
        BindingsAToPlTest.HostActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        SummaryActivity.Companion.startWithScoringContext(caller, context);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // A null intent means startWithScoringContext started nothing, and failing here gives a
        // clearer message than a failure while building the screen.
        assertNotNull(started);

        SummaryActivity screen = Robolectric.buildActivity(SummaryActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // no server here: the summary is bound from the context it was given
        List<String> texts = new ArrayList<>();
        shownTexts(screen.findViewById(R.id.summary_header), texts);
        // The collected list is the failure message, so a missing name prints every visible header
        // text.
        assertTrue(texts.toString(), texts.contains("Ann Lee"));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.GPS)));
    }

    @Test
    public void becomingPremiumRedrawsTheSummaryOfARoundWithNoShotsTracked() throws Exception {
        ScoringContext context = new ScoringContext();
        context.round = RoundFixture.saved("summary-premium");
        BindingsAToPlTest.HostActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        SummaryActivity.Companion.startWithScoringContext(caller, context);
        SummaryActivity screen = Robolectric.buildActivity(SummaryActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        // Waits for executor work started during setup, then idles the main looper so results
        // posted back are bound before the header is read.
        BackgroundWork.waitForExecutors();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> before = new ArrayList<>();
        shownTexts(screen.findViewById(R.id.summary_header), before);
        assertTrue(before.toString(), before.contains("Ann Lee"));

        // The user's subscription arrives while the summary shows (the server's receipt): the summary is
        // drawn again for a premium user, its strokes-gained card with no category to show.
        long now = System.currentTimeMillis();
        // The expiry is the purchase time plus 30 days in milliseconds, 30 × 86,400,000 =
        // 2,592,000,000, so it lies a month after the receipt's start.
        IabManager.instance.applyReceipts(Collections.singletonList(new InAppPurchaseReceiptInfo(InAppPurchaseVendor.I8BIRDIES,
                "subscription.v4.yearly", now, false, now + 30 * 86400000L, null)), false);
        // Idles the main looper so any redraw triggered by the receipt runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(IabManager.instance.isPremium());
        // The summary must stay open through the premium redraw rather than close.
        assertFalse(screen.isFinishing());
        List<String> texts = new ArrayList<>();
        shownTexts(screen.findViewById(R.id.summary_header), texts);
        assertTrue(texts.toString(), texts.contains("Ann Lee"));
    }

    /**
     * Collects, depth first in child order, the text of each TextView that isShown. isShown is
     * false if the view or any ancestor is not visible, so texts in hidden rows are left out.
     */
    private static void shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
