/*
 * Opens the premium intro web screen with a PREMIUM_INTRO message passed in the intent under the
 * MESSAGE key. It checks that the web view loaded the topic's URL and that the purchase tab is
 * visible. IabManager is cleared first so the screen sees an unpaid user, and the tracker is
 * marked initialized before the activity is built.
 */
package com.raldalin.i8birdies.premium.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.premium.IabManager;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A premium intro post opened from the pro shop: its page loads in the web view, with the purchase tab for an unpaid user. */
@RunWith(RobolectricTestRunner.class)
public class PremiumIntroHtmlActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void thePostsPageLoadsWithThePurchaseTabForAnUnpaidUser() {
        ActivityTracker.markInitialized();
        IabManager.instance.clearAll();
        // The topic carries the page address that the assertion below compares against the web
        // view's last load.
        Message.Topic topic = new Message.Topic(Message.Topic.Type.PREMIUM_INTRO, "intro");
        topic.setUrl("https://example.com/premium/intro");
        Message message = new Message(new MessageId("m1"), new LocalMessageId("l1"), new UserId("a1"), topic);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumIntroHtmlActivity.class)
                .putExtra("MESSAGE", message);
        PremiumIntroHtmlActivity activity = Robolectric.buildActivity(PremiumIntroHtmlActivity.class, intent).setup().get();
        // Running queued main-looper tasks lets the page load be issued before the shadow's last
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://example.com/premium/intro", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_tab).getVisibility());
    }
}
