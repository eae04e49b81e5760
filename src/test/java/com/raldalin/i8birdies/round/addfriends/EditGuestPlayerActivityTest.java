/*
 * Opens EditGuestPlayerActivity with or without a LocalPlayer extra and checks both paths. A blank
 * form rejects Done with one message per missing or wrong field, and an existing guest's name,
 * gender and handicap are filled in. done types a name and an email, fires the title bar's Done
 * action, then searches the whole view tree for the expected message. The four rejected
 * submissions run in order on one screen, each fixing the field the previous one failed on, so the
 * messages appear in the order name, host email, email format, gender.
 */
package com.raldalin.i8birdies.round.addfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.view.EditTextWithDelete;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;

/** Adding a guest player to a round: the form's checks, and an existing guest shown for editing. */
@RunWith(RobolectricTestRunner.class)
public class EditGuestPlayerActivityTest {

    @Before
    public void signIn() {
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
    }

    private static EditGuestPlayerActivity open(LocalPlayer player) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGuestPlayerActivity.class);
        // Only a non-null player is put under EXTRA_NAME_LOCAL_PLAYER; passing null opens the
        // screen for a new guest.
        if (player != null) intent.putExtra("EXTRA_NAME_LOCAL_PLAYER", player);
        EditGuestPlayerActivity screen = Robolectric.buildActivity(EditGuestPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
     * contentEquals compares the characters of the CharSequence, so styled text still matches
     * plain text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void done(EditGuestPlayerActivity screen, String name, String email, String expectedToast) {
        ((EditTextWithDelete) screen.findViewById(R.id.edit_guest_name_input)).setText(name);
        ((EditTextWithDelete) screen.findViewById(R.id.edit_guest_email_input)).setText(email);
        screen.onTitleBarAction(TitleBarButton.DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // expectedToast chooses the string: "name", "host" and "email" each map to their own
        // message, and any other key, here "gender", falls through to the select-gender message.
        // The key doubles as the assertion message, so a failure names the check that did not
        // show.
        assertTrue(expectedToast, shows(screen.getWindow().getDecorView(), screen.getString(
                expectedToast.equals("name") ? R.string.toast_message_enter_name
                        : expectedToast.equals("host") ? R.string.toast_message_email_same_with_host
                        : expectedToast.equals("email") ? R.string.toast_message_fail_to_send_invite_to_invalid_email
                        : R.string.toast_message_select_gender)));
        // Every rejected Done must leave the screen open, so the next call in the same test can
        // retry on it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void newGuestNeedsANameAnotherEmailThanTheHostsAValidEmailAndAGender() {
        EditGuestPlayerActivity screen = open(null);
        done(screen, "", "", "name");
        done(screen, "Bob", "ann@example.com", "host");
        done(screen, "Bob", "not-an-email", "email");
        // A name and a valid email other than the host's both pass, and since no gender is picked
        // the last check fires.
        done(screen, "Bob", "bob@example.com", "gender");
    }

    @Test
    public void existingGuestIsShownForEditing() {
        // The guest belongs to host-1, the same user id RoundFixture signs in.
        LocalPlayer guest = new LocalPlayer(new LocalPlayerId(new UserId("host-1"), "g-1"), "Cleo");
        guest.setGender(Gender.FEMALE);
        guest.setHandicap("12.5");
        EditGuestPlayerActivity screen = open(guest);
        assertEquals("Cleo", ((EditTextWithDelete) screen.findViewById(R.id.edit_guest_name_input)).getText());
        assertEquals(R.id.edit_guest_gender_female,
                ((com.raldalin.i8birdies.view.login.GenderRadioGroup) screen.findViewById(R.id.edit_guest_gender)).getCheckedRadioButtonId());
        assertEquals("12.5", screen.handicapInput.getText().toString());
        assertEquals("+9.9~40.4", screen.handicapInput.getHint().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
