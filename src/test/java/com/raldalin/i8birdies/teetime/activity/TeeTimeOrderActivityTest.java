/*
 * Opens the order screen for a reservation id, checks that its container fragment received that id
 * as an argument, then posts a payment-confirmed event through EventBus2 and checks that the
 * screen finishes. Background work is drained after the test.
 */
package com.raldalin.i8birdies.teetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.teetime.LocalTeeTimeReservationId;

import app.event.EventBus2;
import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A booked tee time's order screen: it shows the reservation's order and closes once a payment is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class TeeTimeOrderActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void theReservationsOrderIsShownUntilAPaymentIsConfirmed() {
        ActivityTracker.markInitialized();
        LocalTeeTimeReservationId reservation = new LocalTeeTimeReservationId("r1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeeTimeOrderActivity.class)
                .putExtra("reservation_id", reservation);
        TeeTimeOrderActivity activity = Robolectric.buildActivity(TeeTimeOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment order = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The id must come back equal from the fragment's arguments, so the activity passes it on
        // unchanged.
        assertEquals(reservation, order.requireArguments().getSerializable("reservation_id"));
        // Checked before the event so a later isFinishing() true can only come from the payment
        // confirmation.
        assertFalse(activity.isFinishing());

        // The event is posted with an empty Bundle, so only its name can close the screen here;
        // the idle after it lets a listener on the main looper react before isFinishing() is read.
        EventBus2.post("EVENT_PAYMENT_CONFIRMED", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
