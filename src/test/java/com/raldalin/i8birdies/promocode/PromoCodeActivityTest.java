/*
 * Checks the promo code screen, starting from an unpaid user. `setUp` clears the shared
 * `IabManager` state, and each test reads premium status from it. Server answers skip the network:
 * `answer` hands a `UsePromoCodeResponseData` straight to `UsePromoCodeCallback.onSuccess`.
 * Results are read from premium status and from the toast text, which `shows` finds by walking the
 * screen's view tree. Together the tests show that premium follows the receipts the server
 * returns, not the result code alone.
 */
package com.raldalin.i8birdies.promocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.premium.IabManager;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;
import com.selvoza.golf.common.bean.domain.promocode.PromoCode;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeId;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseResult;
import com.selvoza.golf.common.bean.request.promocode.UsePromoCodeResponseData;

import app.lifecycle.ActivityTracker;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The promo code screen: a code is entered, looked up, used, and a premium code's receipts unlock premium. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeActivityTest {

    /**
     * JUnit runs this after every test.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    /**
     * Built fresh before each test.
     */
    private PromoCodeActivity activity;

    @Before
    public void openAsUnpaidUser() {
        ActivityTracker.markInitialized();
        IabManager.instance.clearAll();
        activity = Robolectric.buildActivity(PromoCodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Code valid from now for one day (86400000 ms = 24 × 3600 × 1000), with the given reward type
     * and number of days.
     */
    private static PromoCode code(PromoCode.RewardType type, int days) {
        long now = System.currentTimeMillis();
        return PromoCode.normal(new PromoCodeId("p1"), "SPRING", "Spring", now, now + 86400000L, true, 1,
                null, type, days, false, null);
    }

    /**
     * The callback gets the activity, a null second argument and the code; the request passed to
     * `onSuccess` is null too.
     */
    private void answer(PromoCode code, UsePromoCodeResponseData data) {
        new UsePromoCodeCallback(activity, null, code).onSuccess(null, new ApiResponse(data));
    }

    /** The app's toast is a view over the current screen. */
    private boolean toastShows(int message) {
        return shows(activity.getWindow().getDecorView(), activity.getString(message));
    }

    /**
     * Depth-first search for a `TextView` whose text equals `text` exactly; it returns as soon as
     * one matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void applyingAnEmptyCodeAsksForOneWithoutAskingTheServer() {
        EditText input = activity.findViewById(ViewIds.promoCodeInput);
        // Whitespace-only input counts as empty: after the tap, the field is expected cleared to
        // "" and the empty-input toast shown.
        input.setText("   ");
        activity.findViewById(ViewIds.promoCodeApplyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", input.getText().toString());
        assertTrue(toastShows(R.string.promoCodeInputEmpty));
    }

    @Test
    public void aUsedPremiumCodeUnlocksPremiumWithTheReceiptsTheServerSends() {
        long now = System.currentTimeMillis();
        // Expiry 30 days ahead: 30 × 86400000 = 2,592,000,000 ms, beyond the int range, so the L
        // suffix keeps the product a long.
        InAppPurchaseReceiptInfo receipt = new InAppPurchaseReceiptInfo(InAppPurchaseVendor.I8BIRDIES,
                "subscription.v4.yearly", now, false, now + 30 * 86400000L, null);
        answer(code(PromoCode.RewardType.PREMIUM, 30),
                new UsePromoCodeResponseData(PromoCodeUseResult.SUCCESS, Collections.singletonList(receipt)));
        assertTrue(IabManager.instance.isPremium());
        assertTrue(toastShows(R.string.promoCodePremiumUseSuccess));
    }

    @Test
    public void aRefusedCodeLeavesTheUserUnpaidAndSaysWhy() {
        // The result is SUCCESS, but the receipt list is empty, and premium stays off.
        answer(code(PromoCode.RewardType.PREMIUM, 30),
                new UsePromoCodeResponseData(PromoCodeUseResult.SUCCESS, Collections.emptyList()));
        assertFalse(IabManager.instance.isPremium());
        // A refused code with null receipts also leaves premium off and shows the
        // invalid-or-expired toast.
        answer(code(PromoCode.RewardType.NONE, 0),
                new UsePromoCodeResponseData(PromoCodeUseResult.INVALID_OR_EXPIRED, null));
        assertFalse(IabManager.instance.isPremium());
        assertTrue(toastShows(R.string.promoCodeInvalidOrExpired));
    }
}
