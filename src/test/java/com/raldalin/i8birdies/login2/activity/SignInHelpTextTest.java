/*
 * Opens the sign-in screen with an e-mail account and a login type in its intent. It checks that
 * the support message matches its string resource and carries exactly one clickable span, over the
 * words Contact us.
 */
package com.raldalin.i8birdies.login2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.login.activity.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The e-mail/phone sign-in screen makes "Contact us" a link inside its support message. */
@RunWith(RobolectricTestRunner.class)
public class SignInHelpTextTest {

    /**
     * Marks the tracker initialized before each test builds its activity.
     */
    @Before
    public void initialized() {
        ActivityTracker.markInitialized();
    }

    @Test
    public void signInOffersContactUsAsALinkInsideTheSupportMessage() {
        AccountInfo account = new AccountInfo();
        account.setEmail("ann@example.com");
        Intent intent = new Intent().putExtra("ACCOUNT_INFO", account).putExtra("LOGIN_TYPE", 1);
        LoginActivityNew activity = Robolectric.buildActivity(LoginActivityNew.class, intent).setup().get();
        // Lets posted main-thread work run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        TextView message = activity.findViewById(R.id.message_text);
        String text = message.getText().toString();
        assertEquals(activity.getString(R.string.contactSupportMessage), text);
        Spanned spanned = (Spanned) message.getText();
        // Spans are searched over the whole text, so a second link anywhere would break the count
        // of one.
        ClickableSpan[] links = spanned.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span's start and end pick out exactly the linked words.
        assertEquals("Contact us", text.substring(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
