/*
 * Builds the sign-up name screen with an email and an empty AccountInfo and idles the main looper.
 * It then reads the description's spans: the first StyleSpan must be bold and cover exactly "new
 * account", and the first ForegroundColorSpan must cover exactly the email, which ends the text.
 */
package com.raldalin.i8birdies.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-up name screen bolds "new account" in its description and colours the e-mail being registered. */
@RunWith(RobolectricTestRunner.class)
public class SignUpNameGenderActivity2Test {

    @Before
    public void initialized() {
        ActivityTracker.markInitialized();
    }

    @Test
    public void signUpBoldsNewAccountAndColoursTheEmail() {
        // The email is the one the description shows, and the account info is passed along with
        // it.
        Intent intent = new Intent().putExtra("EMAIL", "ann@example.com").putExtra("EXTRA_ACCOUNT_INFO", new AccountInfo());
        SignUpNameGenderActivity2 activity =
                Robolectric.buildActivity(SignUpNameGenderActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        TextView description = activity.findViewById(R.id.sign_up_description);
        Spanned spanned = (Spanned) description.getText();
        String text = spanned.toString();
        // Index 0 needs at least one StyleSpan; with none the lookup throws
        // ArrayIndexOutOfBoundsException.
        StyleSpan bold = spanned.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The span's start and end give the range it covers, so this checks its exact bounds, not
        // mere presence.
        assertEquals("new account", text.substring(spanned.getSpanStart(bold), spanned.getSpanEnd(bold)));
        ForegroundColorSpan colour = spanned.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("ann@example.com", text.substring(spanned.getSpanStart(colour), spanned.getSpanEnd(colour)));
        // The email must close the description.
        assertTrue(text.endsWith("ann@example.com"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
