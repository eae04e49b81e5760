/*
 * Builds FirstRoundActivity with an achieved-date extra and a user id extra, then reads its dialog
 * card. message asserts that the card is visible and titled with title_first_round, and returns
 * the card's message text. The test calls message twice: once with a date, which the card shows as
 * given, and once with null, for which it shows msg_first_round_none.
 */
package com.raldalin.i8birdies.activity.achievements;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "first round" achievement card on a profile: the date it was achieved, or how to achieve it. */
@RunWith(RobolectricTestRunner.class)
public class FirstRoundActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    /**
     * Marks the tracker initialized on every call, so message can be called several times in one
     * test and each activity is built the same way.
     */
    private static String message(String achievedDate) {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstRoundActivity.class)
                .putExtra("HONOR_ACHIEVED_DATE", achievedDate).putExtra("USER_ID", new UserId("u1"));
        FirstRoundActivity activity = Robolectric.buildActivity(FirstRoundActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View card = activity.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(activity.getString(R.string.title_first_round),
                ((TextView) card.findViewById(R.id.dialog_title)).getText().toString());
        return ((TextView) card.findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void anAchievedCardShowsItsDateAndAnOpenOneSaysHowToGetIt() {
        assertEquals("2024-05-01", message("2024-05-01"));
        // A null date is the not-yet-achieved case; the expected text is read from the
        // application's resources rather than written out.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_first_round_none), message(null));
    }
}
