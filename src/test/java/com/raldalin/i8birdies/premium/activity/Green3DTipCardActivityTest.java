/*
 * Opens the Green 3D tip card for a user with no receipts and checks that the plans intro and the
 * view-all-plans link are shown. It then checks that applying an active receipt while the card is
 * open finishes the card with RESULT_OK. The activity is built in the before method after
 * clearAll, so each test starts with a fresh card for an unpaid user.
 */
package com.raldalin.i8birdies.premium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.premium.IabManager;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;

import app.lifecycle.ActivityTracker;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The Green 3D premium tip card: offered to an unpaid user, and closed as paid once a purchase lands. */
@RunWith(RobolectricTestRunner.class)
public class Green3DTipCardActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    private Green3DTipCardActivity activity;

    @Before
    public void openAsUnpaidUser() {
        ActivityTracker.markInitialized();
        IabManager.instance.clearAll();
        activity = Robolectric.buildActivity(Green3DTipCardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnpaidUserIsOfferedThePlans() {
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.plansIntro).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewAllPlans).getVisibility());
    }

    @Test
    public void aPurchaseReachingTheInventoryClosesTheCardAsPaid() {
        long now = System.currentTimeMillis();
        // The receipt starts now and expires in a year. The L suffix keeps 86400000 × 365 =
        // 31,536,000,000 in long arithmetic, past the int range.
        IabManager.instance.applyReceipts(Collections.singletonList(new InAppPurchaseReceiptInfo(
                InAppPurchaseVendor.GOOGLE, "subscription.v4.yearly", now, false, now + 86400000L * 365, null)), false);
        // Idling the main looper runs whatever the new receipts posted, after which the card is
        // expected to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
