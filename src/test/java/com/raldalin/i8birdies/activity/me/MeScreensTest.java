/*
 * Checks two profile screens with user "u1" logged in. In MeActivity, the avatar row shows the
 * tap-to-set prompt, the first-name row shows its label, and the handicap field's hint is the
 * see-more string. In ChangePasswordActivity, the new-password field switches between masked and
 * visible input on each tap of its eye. Each test starts with the tracker marked initialized and
 * the user logged in, and ends by logging out and then draining background work.
 */
package com.raldalin.i8birdies.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.view.HandicapTextView;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older "me" screens: the profile rows and the password fields' eye. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Unlike the other teardowns, this one logs out before draining.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    @Before
    public void signedIn() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
    }

    @Test
    public void meLabelsItsRowsAndOffersTheHandicapPicker() {
        // Each screen is launched with an explicit intent naming its own class; no caller activity
        // is involved.
        MeActivity activity = Robolectric.buildActivity(MeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Each profile row reuses shared child ids such as user_field_value and user_field_label,
        // so lookups go through the row first.
        View avatar = activity.findViewById(R.id.avatarLayout);
        assertEquals(activity.getString(R.string.tap_to_set),
                ((TextView) avatar.findViewById(R.id.user_field_value)).getText().toString());
        assertEquals(activity.getString(R.string.first_name),
                ((TextView) activity.findViewById(R.id.first_name).findViewById(R.id.user_field_label)).getText().toString());
        // The handicap row's value view is a HandicapTextView, and the assertion reads its hint
        // rather than its text.
        HandicapTextView handicap = activity.findViewById(R.id.handicap).findViewById(R.id.user_field_value);
        assertEquals(activity.getString(R.string.see_more), handicap.getHint().toString());
    }

    @Test
    public void theEyeShowsThePasswordAndTapsAgainMaskIt() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View field = activity.findViewById(R.id.newPasswordField);
        EditText input = field.findViewById(R.id.image_password_edittext);
        // An input type packs class and variation bits together, and the mask keeps only the
        // variation. For example, a text password is 0x81, and 0x81 & 0xff0 gives 0x80, which is
        // TYPE_TEXT_VARIATION_PASSWORD.
        int variation = InputType.TYPE_MASK_VARIATION;
        // The field starts masked.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType() & variation);
        field.findViewById(R.id.eye_icon_container).performClick();
        // After one tap the variation is the visible-password one (0x90).
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, input.getInputType() & variation);
        field.findViewById(R.id.eye_icon_container).performClick();
        // A second tap restores the masked variation, so the eye toggles rather than only
        // revealing.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType() & variation);
    }
}
