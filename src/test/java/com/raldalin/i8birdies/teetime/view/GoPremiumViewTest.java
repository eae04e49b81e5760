/*
 * Binds amounts to GoPremiumView and checks whether it is shown and what saving it displays. JUnit
 * creates a fresh test instance per method, so each test starts with a new view.
 */
package com.raldalin.i8birdies.teetime.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The "go premium and save" line of a payment: shown to non-premium payers only, with the saving. */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumViewTest {

    private final GoPremiumView view = new GoPremiumView(RuntimeEnvironment.getApplication(), null);

    private String saved() {
        return ((TextView) view.findViewById(R.id.saved_amount)).getText().toString();
    }

    @Test
    public void theSavingIsTheFeeLessTheDiscountAndHidesWhenNothingIsSaved() {
        // 500 cents less 200 is 300, shown as $3.00.
        view.bindStoreFee(Money.of(500), Money.of(200), false);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("$3.00", saved());

        // Equal amounts save nothing, and the view hides.
        view.bindStoreFee(Money.of(500), Money.of(500), false);
        assertEquals(View.GONE, view.getVisibility());

        // A null second amount counts as no discount: the whole 500 cents is the saving, shown as
        // $5.00.
        view.bindStoreFee(Money.of(500), null, false);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("$5.00", saved());
    }

    @Test
    public void aPremiumPayerIsNotOfferedPremium() {
        // For this fee bindPaymentFee shows a 300-cent saving, $3.00, while the payer isn't
        // premium.
        PaymentFee fee = PaymentFee.newPaymentFee(Money.of(5000), null, null, Money.of(300), Money.of(300));
        view.bindPaymentFee(fee, false);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("$3.00", saved());

        // With the flag true, both bind methods hide the view for the same amounts that showed it
        // before.
        view.bindPaymentFee(fee, true);
        assertEquals(View.GONE, view.getVisibility());
        view.bindStoreFee(Money.of(500), Money.of(200), true);
        assertEquals(View.GONE, view.getVisibility());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
