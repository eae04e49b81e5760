/*
 * Checks what the coupon line of a payment displays for a coupon and a due total given in cents.
 * One view is updated three times in a row and read back after each update. The first update uses
 * a coupon with the total well above the coupon amount. The second uses a tiny total. The third
 * passes no coupon and a negative total. Two helpers read the due text and the info icon's
 * visibility, since every step checks them.
 */
package com.raldalin.i8birdies.coupon.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCouponId;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCouponSource;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCouponTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The coupon line of a payment: the coupon's amount off and the total still due online. */
@RunWith(RobolectricTestRunner.class)
public class CouponDiscountViewTest {

    /**
     * Built from the application context. JUnit creates a new test instance for each test method,
     * so each test gets a fresh view.
     */
    private final CouponDiscountView view = new CouponDiscountView(RuntimeEnvironment.getApplication());

    private String due() {
        return ((TextView) view.findViewById(R.id.dueTotalText)).getText().toString();
    }

    private int infoIcon() {
        return view.findViewById(R.id.infoIcon).getVisibility();
    }

    @Test
    public void aCouponShowsItsAmountOffAndTheDueTotalFollowsTheMinimumCharge() {
        UserCoupon coupon = UserCoupon.of(new UserCouponId("c1"), new UserId("u1"),
                UserCouponTemplate.teeTimeCouponWithMinimumAmount("Welcome", Money.of(500), false, false,
                        Money.of(0), 86400000L),
                UserCouponSource.REGISTER, 1000L);
        // Amounts are in cents: the coupon's 500 shows as -$5.00 and a total of 2550 shows as
        // $25.50, with the info icon hidden.
        view.updateCouponAndTotal(coupon, Money.of(2550));
        assertEquals(View.VISIBLE, view.findViewById(R.id.couponLayout).getVisibility());
        assertEquals("-$5.00", ((TextView) view.findViewById(R.id.couponAmountText)).getText().toString());
        assertEquals("$25.50", due());
        assertEquals(View.GONE, infoIcon());

        // A total of 30 cents is shown as $0.50 and brings up the info icon. The due text is not
        // simply the amount passed in.
        view.updateCouponAndTotal(coupon, Money.of(30));
        assertEquals("$0.50", due());
        assertEquals(View.VISIBLE, infoIcon());

        // With a null coupon the coupon row is gone. A negative total of -200 is shown as $0.00,
        // and the info icon stays visible.
        view.updateCouponAndTotal(null, Money.of(-200));
        assertEquals(View.GONE, view.findViewById(R.id.couponLayout).getVisibility());
        assertEquals("$0.00", due());
        assertEquals(View.VISIBLE, infoIcon());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
