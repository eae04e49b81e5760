/*
 * Builds the cancellation result screen from a response passed in the intent and checks what it
 * shows for a success and for a failed cancellation. open() is the shared launch path: it marks
 * the tracker initialized, builds and sets up the activity with the response under RESPONSE_DATA,
 * then idles the main looper so posted UI work has run. text() reads a TextView's content as a
 * plain String for comparison.
 */
package com.raldalin.i8birdies.teetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeCancellationResponseData;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result of cancelling a booked tee time: the points lost on success, the way to help on failure. */
@RunWith(RobolectricTestRunner.class)
public class CancelBookOrderResultActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    /**
     * putExtra accepts the response only because its type is Serializable or Parcelable; the
     * activity reads it back from the intent it was built with.
     */
    private static CancelBookOrderResultActivity open(TeeTimeCancellationResponseData response) {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelBookOrderResultActivity.class)
                .putExtra("RESPONSE_DATA", response);
        CancelBookOrderResultActivity activity =
                Robolectric.buildActivity(CancelBookOrderResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(CancelBookOrderResultActivity activity, int id) {
        // toString() turns a possibly styled CharSequence into a String, so equality checks ignore
        // any spans.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCancelledBookingShowsTheLostPointsAndLeadsBackToTeeTimes() {
        TeeTimeCancellationResponseData response =
                new TeeTimeCancellationResponseData(TeeTimeCancellationResponseData.ErrorCode.SUCCESS);
        // The expected text is built from the same format string with 40, so the test holds
        // whatever wording lostPunchCardPoints has.
        response.setLostOngoingPunchCardPoints(40);
        CancelBookOrderResultActivity activity = open(response);
        assertEquals(activity.getString(R.string.lostPunchCardPoints, 40), text(activity, R.id.pointsText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.helpButton).getVisibility());

        // On success the action button closes the screen; isFinishing() turns true as soon as
        // finish() is called.
        activity.findViewById(R.id.actionButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedCancellationPointsToHelpInstead() {
        CancelBookOrderResultActivity activity = open(new TeeTimeCancellationResponseData(
                TeeTimeCancellationResponseData.ErrorCode.CANCELLATION_FAILED));
        // On failure the action button's label becomes the contact-help string, the points line
        // and help button are hidden, and the message text is shown instead.
        assertEquals(activity.getString(R.string.contactHelp), text(activity, R.id.actionButton));
        assertEquals(View.GONE, activity.findViewById(R.id.helpButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pointsText).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.messageText).getVisibility());
    }
}
