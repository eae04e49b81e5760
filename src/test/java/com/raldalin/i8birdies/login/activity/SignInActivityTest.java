/*
 * Sets up the email sign-in screen with the email passed in the intent. It checks that the sign-in
 * button is enabled only while the password field holds text, and that tapping it with an empty
 * password puts the password-required text in the view tree while the screen stays open. findText
 * searches the decor view depth-first for a TextView with exactly the given text. The controller
 * is destroyed in a finally block.
 */
package com.raldalin.i8birdies.login.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.view.ClearableEditText;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The email sign-in screen: its button follows the fields, and a missing field is named before any request. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private static TextView findText(View view, CharSequence text) {
        // contentEquals compares characters, so spanned or editable text still matches a plain
        // String.
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void missingPasswordIsNamedAndTheButtonFollowsTheFields() {
        ActivityTracker.markInitialized();
        // The EMAIL extra prefills the email field, so only the password is left to type.
        ActivityController<SignInActivity> controller =
                Robolectric.buildActivity(SignInActivity.class, new Intent().putExtra("EMAIL", "golfer@example.com")).setup();
        SignInActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        ClearableEditText email = activity.findViewById(ViewIds.emailInput);
        ClearableEditText password = activity.findViewById(ViewIds.passwordInput);
        View button = activity.findViewById(ViewIds.signInButton);
        try {
            // String.equals is true only when getText returns a String with these characters.
            assertTrue("prefilled", "golfer@example.com".equals(email.getText()));
            // With only the email filled in, the button starts disabled.
            assertFalse(button.isEnabled());

            password.setText("secret1");
            assertTrue(button.isEnabled());
            password.setText("");
            assertFalse(button.isEnabled());

            String required = activity.getString(StringIds.passwordRequired);
            // The text is absent before the tap, so finding it afterwards shows that the tap
            // produced it.
            assertNull(findText(root, required));
            // performClick runs the click listener even while the view is disabled, so the empty
            // password gets reported.
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(findText(root, required));
            assertFalse(activity.isFinishing());
        } finally {
            // Destroyed even when an assertion fails, so the activity does not outlive the test.
            controller.destroy();
        }
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
