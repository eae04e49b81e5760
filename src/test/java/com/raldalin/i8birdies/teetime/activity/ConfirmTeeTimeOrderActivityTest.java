/*
 * Launches the order confirmation screen with the six extras a rate choice supplies and checks
 * that the course header shows the rate's fee amount, formatted as PaymentUtil formats money. A
 * user is logged in before the activity is built and logged out in @After before background work
 * is drained.
 */
package com.raldalin.i8birdies.teetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.misc.DateTime;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRateId;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.domain.vendorclub.VendorClubId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Confirming a tee time picked with a rate: the course header shows the rate's price per player. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmTeeTimeOrderActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    @Test
    public void theCourseHeaderShowsTheChosenRatesPrice() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        TeeTimeRate rate = new TeeTimeRate(new TeeTimeRateId("r1"));
        // Money.of takes cents, so 4500 is the 45.00 amount the header must show; the other four
        // amounts must not change the header's price.
        rate.setPaymentFee(PaymentFee.newPaymentFee(Money.of(4500), Money.of(0), Money.of(0), Money.of(199), Money.of(0)));
        // Four player counts and a single rate; the same rate object is passed both inside the tee
        // time and as its own extra.
        TeeTime teeTime = new TeeTime(new VendorClubId(ClubVendor.GOLF_NOW, "c1"), new DateTime("2026-12-20T08:00:00"),
                Arrays.asList(1, 2, 3, 4), false, Collections.singletonList(rate));
        // as launchWithRate puts them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmTeeTimeOrderActivity.class)
                .putExtra("teeTime", teeTime).putExtra("dateTime", teeTime.getDateTime())
                .putExtra("teetimeRate", rate).putExtra("clubBrief", new ClubBrief2(new ClubId("club-1")))
                .putExtra("courseId", teeTime.getCourseId()).putExtra("redeem", false);
        // setup() creates, starts and resumes the activity, so it has read every extra before the
        // idle below.
        ConfirmTeeTimeOrderActivity activity = Robolectric.buildActivity(ConfirmTeeTimeOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Checked before the price so a screen that closed itself on launch fails here and not on
        // a view lookup.
        assertFalse(activity.isFinishing());
        TextView price = activity.findViewById(R.id.course_price);
        assertEquals(View.VISIBLE, price.getVisibility());
        // The expected text goes through formatMoney rather than a literal, so the check follows
        // whatever currency format it uses.
        assertEquals(PaymentUtil.formatMoney(Money.of(4500)), price.getText().toString());
    }
}
