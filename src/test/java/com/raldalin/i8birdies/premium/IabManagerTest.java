/*
 * Checks the premium answers of the shared IabManager instance as receipts are applied: premium or
 * former premium, which plan and trial apply, which product ids are active or expired, and what
 * price, title and trial length a product shows. Every test starts from clearAll, because the
 * field points at the static instance and state would otherwise carry over between tests. Receipts
 * are built relative to the clock, so each expiry is an offset from now.
 */
package com.raldalin.i8birdies.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldalin.i8birdies.BackgroundWork;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The premium state the whole app asks: receipts decide premium, plan, trial eligibility and prices. */
@RunWith(RobolectricTestRunner.class)
public class IabManagerTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private final IabManager iab = IabManager.instance;

    /**
     * Each receipt was bought a day ago and expires expiresIn milliseconds from now, so a positive
     * offset gives an active receipt and a negative one an expired one. For example, -DAY expires
     * one day before the test runs.
     */
    static InAppPurchaseReceiptInfo receipt(InAppPurchaseVendor vendor, String productId, long expiresIn, boolean trial) {
        long now = System.currentTimeMillis();
        return new InAppPurchaseReceiptInfo(vendor, productId, now - DAY, trial, now + expiresIn, null);
    }

    @Before
    public void unpaidUser() {
        iab.clearAll();
    }

    @Test
    public void anUnpaidUserIsNotPremiumAndHasNoPlan() {
        assertFalse(iab.isPremium());
        assertFalse(iab.isFormerPremium());
        assertFalse(iab.isYearlySubscription());
        assertNull(iab.getProductId());
        // With no receipt the current product id is an empty string, while getProductId gives
        // null.
        assertEquals("", iab.getCurrentGoogleOrAppleProductId2());
        assertEquals(0, iab.countActiveReceipts());
    }

    @Test
    public void anActiveReceiptUnlocksPremiumAndAnExpiredOneMakesAFormerPremium() {
        iab.applyReceipts(Collections.singletonList(
                receipt(InAppPurchaseVendor.GOOGLE, "subscription.v4.yearly", 30 * DAY, false)), false);
        assertTrue(iab.isPremium());
        assertTrue(iab.isYearlySubscription());
        assertFalse(iab.isMonthlySubscription());
        assertEquals("subscription.v4.yearly", iab.getCurrentGoogleOrAppleProductId2());

        // After this apply the yearly receipt no longer counts. Only an expired monthly receipt is
        // left, so the user is a former premium with no active plan.
        iab.applyReceipts(Collections.singletonList(
                receipt(InAppPurchaseVendor.GOOGLE, "subscription.v4.monthly", -DAY, false)), false);
        assertFalse(iab.isPremium());
        assertTrue(iab.isFormerPremium());
        assertFalse(iab.isMonthlySubscription());
        assertEquals("subscription.v4.monthly", iab.getExpiredProductIds());
        assertEquals("", iab.getActiveProductIds());
    }

    @Test
    public void theLatestExpiringActiveReceiptDecidesPlanAndTrial() {
        // The monthly winback receipt expires latest (20 days against 2), so it sets the plan, the
        // winback flag and the trial flag. The expired yearly receipt is left out of the active
        // count of 2. Active ids are joined with commas in the order given.
        iab.applyReceipts(Arrays.asList(
                receipt(InAppPurchaseVendor.GOOGLE, "subscription.v4.weekly", 2 * DAY, false),
                receipt(InAppPurchaseVendor.GOOGLE, "subscription.monthly.winback4", 20 * DAY, true),
                receipt(InAppPurchaseVendor.GOOGLE, "subscription.v4.yearly", -DAY, false)), false);
        assertTrue(iab.isPremium());
        assertTrue(iab.isMonthlySubscription());
        assertTrue(iab.isWinback());
        assertTrue(iab.isCurrentFreeTrial());
        assertEquals(2, iab.countActiveReceipts());
        assertEquals("subscription.v4.weekly,subscription.monthly.winback4", iab.getActiveProductIds());
    }

    @Test
    public void aFreeTrialIsOfferedOnlyForAProductNeverBoughtOnGooglePlay() {
        assertEquals(7, iab.getFreeTrialDays("subscription.v4.monthly"));
        assertEquals(14, iab.getFreeTrialDays("subscription.yearly.winback4"));
        assertEquals(0, iab.getFreeTrialDays("subscription.v4.weekly"));
        assertTrue(iab.isEligibleForFreeTrial("subscription.v4.monthly"));
        assertFalse(iab.isEligibleForFreeTrial("subscription.v4.weekly"));

        // Once an expired trial receipt for the monthly product is applied, that product is no
        // longer trial eligible, while a different product id still is.
        iab.applyReceipts(Collections.singletonList(
                receipt(InAppPurchaseVendor.GOOGLE, "subscription.v4.monthly", -DAY, true)), false);
        assertFalse(iab.isEligibleForFreeTrial("subscription.v4.monthly"));
        assertTrue(iab.isEligibleForFreeTrial("subscription.v4.monthly.higher"));
    }

    @Test
    public void pricesFallBackToTheListPriceUntilTheStoreGivesOne() {
        assertEquals("$99.99", iab.getPrice("subscription.v4.yearly"));
        assertEquals("$79.99", iab.getPrice("subscription.yearly.partner.level2"));
        assertEquals(20, iab.getPromoDiscountPercent("subscription.yearly.partner.level2"));
        assertEquals(0, iab.getPromoDiscountPercent("subscription.v4.yearly"));
        assertEquals("Winback Yearly Premium", iab.getTitle("subscription.yearly.winback4"));
        iab.setPrice("subscription.v4.yearly", "NT$2,990");
        assertEquals("NT$2,990", iab.getPrice("subscription.v4.yearly"));
        // Clears the store price set above, since the shared instance outlives this test.
        iab.setPrice("subscription.v4.yearly", "");
    }
}
