/*
 * Turns Google Play purchases into receipt data through IabUtil and checks the result. Expiry is
 * the purchase time plus the plan's period, the account id on the purchase becomes the user, and
 * the product id alone fixes revenue and period name. Purchases are built from hand-written JSON
 * with a fixed purchase time, so each expiry can be compared exactly. Before each test, premium
 * state is cleared and any signed-in user is logged out.
 */
package com.raldalin.i8birdies.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldalin.i8birdies.BackgroundWork;
import com.android.billingclient.api.Purchase;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Play purchase becomes a receipt: its plan's period sets the expiry, its account the user, its price the revenue. */
@RunWith(RobolectricTestRunner.class)
public class IabUtilTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    private static final long DAY = 86400000L;
    /**
     * A fixed purchase time in epoch milliseconds, so each expected expiry is an exact sum such as
     * BOUGHT + 365 * DAY.
     */
    private static final long BOUGHT = 1_700_000_000_000L;

    /** No one signed in (an earlier test may leave a user): a purchase without an account has no user then. */
    @Before
    public void unpaidUser() {
        IabManager.instance.clearAll();
        com.raldalin.i8birdies.TestLogin.logOut();
    }

    /**
     * Builds the purchase JSON with an order id, the product id and BOUGHT as purchaseTime. The
     * account field is added only when accountId is non-null, which lets a test model a purchase
     * with no account.
     */
    private static Purchase purchase(String productId, String accountId) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseTime\":" + BOUGHT
                + (accountId == null ? "" : ",\"obfuscatedAccountId\":\"" + accountId + "\"") + "}", "sig");
    }

    @Test
    public void theReceiptExpiresAfterThePlansPeriodAndKnowsItsTrial() throws Exception {
        InAppPurchaseReceiptInfo yearly = IabUtil.createReceiptInfo(purchase("subscription.v4.yearly", "u1"));
        assertEquals(InAppPurchaseVendor.GOOGLE, yearly.getVendor());
        assertEquals(BOUGHT + 365 * DAY, yearly.getExpiredTimestamp());
        assertFalse(yearly.isFreeTrial());
        InAppPurchaseReceiptInfo monthly = IabUtil.createReceiptInfo(purchase("subscription.v4.monthly", "u1"));
        assertEquals(BOUGHT + 31 * DAY, monthly.getExpiredTimestamp());
        // The monthly receipt is expected to be a free trial and the yearly one not, for the same
        // purchase time and account.
        assertTrue(monthly.isFreeTrial());
        assertEquals(BOUGHT + 7 * DAY,
                IabUtil.createReceiptInfo(purchase("subscription.v4.weekly", "u1")).getExpiredTimestamp());
    }

    @Test
    public void theReceiptBelongsToThePurchasingAccountAndNeedsOne() throws Exception {
        assertEquals("u1", IabUtil.getUserId(purchase("subscription.v4.yearly", "u1")).getId());
        assertNotNull(IabUtil.createReceiptEntry(purchase("subscription.v4.yearly", "u1")));
        // With no account field on the purchase, no receipt entry is made.
        assertNull(IabUtil.createReceiptEntry(purchase("subscription.v4.yearly", null)));
    }

    @Test
    public void revenueAndPeriodFollowTheProductId() {
        // The winback yearly product books 69.99 against 99.99 for the standard yearly one, and a
        // consumable books 0 with the period name none.
        assertEquals(99.99f, IabUtil.getProductPrice("subscription.v4.yearly"), 0.001f);
        assertEquals(69.99f, IabUtil.getProductPrice("subscription.yearly.winback4"), 0.001f);
        assertEquals(7.99f, IabUtil.getProductPrice("subscription.weekly.promo"), 0.001f);
        assertEquals(0f, IabUtil.getProductPrice("consumable.swingreviewquota.premium"), 0f);
        assertEquals("yearly", IabUtil.getSubscriptionPeriod("subscription.yearly.winback4.7day"));
        assertEquals("monthly", IabUtil.getSubscriptionPeriod("subscription.monthly.promo"));
        assertEquals("none", IabUtil.getSubscriptionPeriod("consumable.swingreviewquota.premium"));
    }
}
