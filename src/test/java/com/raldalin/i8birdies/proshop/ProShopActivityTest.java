/*
 * Checks which fragment the pro shop shows by premium state. Before each test, the shared
 * `IabManager` is cleared so the user starts unpaid, and `open` builds the shop with a statistic
 * source and GO_TO_PARTNER false. `shown` reads the fragment in the container. A purchase launched
 * through `IabUtil.subscribeOrManage` leaves the intro in place, while receipts applied to
 * `IabManager` switch the shop to the premium fragment.
 */
package com.raldalin.i8birdies.proshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.premium.IabUtil;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;

import app.lifecycle.ActivityTracker;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The pro shop: locked behind the premium intro for an unpaid user, the premium content once paid. */
@RunWith(RobolectricTestRunner.class)
public class ProShopActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    /**
     * Clears the shared premium state before each test.
     */
    @Before
    public void unpaidUser() {
        ActivityTracker.markInitialized();
        IabManager.instance.clearAll();
    }

    /**
     * GO_TO_PARTNER false is checked again later, once it has been passed on to the premium
     * fragment.
     */
    private ProShopActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProShopActivity.class)
                .putExtra("STATISTIC_SOURCE", "me").putExtra("GO_TO_PARTNER", false);
        ProShopActivity activity = Robolectric.buildActivity(ProShopActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Whichever fragment currently sits in the activity's `fragment_container`.
     */
    private static Fragment shown(ProShopActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void anUnpaidUserSeesTheIntroAndBuyingThroughThePlayStandInKeepsItLocked() {
        ProShopActivity activity = open();
        assertTrue(shown(activity) instanceof ProShopIntroFragment);

        // A one-element array lets the anonymous callback record the call, since a plain local
        // used inside it must stay effectively final.
        boolean[] launched = {false};
        IabUtil.subscribeOrManage(activity, "subscription.v4.yearly", "proshop", new IabUtil.PurchaseCallback() {
            @Override public void onPurchased(String productId) { launched[0] = true; }
            // Reaching `onAlreadyPremium` fails the test, because the user was cleared to unpaid.
            @Override public void onAlreadyPremium() { throw new AssertionError("not premium"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launched[0]);
        // Launching the purchase alone does not make the user premium, and the intro stays shown.
        assertFalse(IabManager.instance.isPremium());
        assertTrue(shown(activity) instanceof ProShopIntroFragment);
    }

    @Test
    public void receiptsFromTheServerSwitchTheShopToThePremiumContent() {
        ProShopActivity activity = open();
        long now = System.currentTimeMillis();
        // One Google monthly receipt expiring in 31 days (86400000 × 31 = 2,678,400,000 ms, a
        // long); the second argument is false.
        IabManager.instance.applyReceipts(Collections.singletonList(new InAppPurchaseReceiptInfo(
                InAppPurchaseVendor.GOOGLE, "subscription.v4.monthly", now, false, now + 86400000L * 31, null)), false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof ProShopPremiumFragment);
        // The default here is true, so a missing key would fail; the fragment must have received
        // the false value.
        assertFalse(fragment.requireArguments().getBoolean("GO_TO_PARTNER", true));
        // The single receipt applied is counted as active.
        assertEquals(1, IabManager.instance.countActiveReceipts());
    }
}
