/*
 * Builds OrderConfirmActivity while logged in as u1 and reads back what it shows. The first test
 * passes no extras and only sets the name card's first name. It then checks the name row, the
 * hidden email row and the phone input class of the mobile field. The second test passes a league
 * entry and a tournament registration as extras. It checks the formatted total before and after a
 * tap on the amount selector's plus control, which plusControl finds by its text. Teardown logs
 * out before draining background work.
 */
package com.raldalin.i8birdies.explore.marketplace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.manager.AppManager;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.league.LeagueFeeSetting;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league.LeagueSetting;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntitySetting;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The order confirmation's contact rows: the buyer's name, no email row without an email, a phone input for the mobile. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        // Logs out first, then drains; the drain therefore runs while no one is signed in.
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    @Test
    public void theContactRowsShowTheBuyersNameCard() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        // The name card is changed before the activity is built, so the screen reads it on
        // creation; no email is set, which is why the email row should be gone.
        AppManager.INSTANCE.getNameCard().setFirstName("Ann");
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View name = activity.findViewById(R.id.nameRow);
        // The expected text comes from getName rather than the first name alone, so it follows
        // however the name card composes the full name.
        assertEquals(AppManager.INSTANCE.getNameCard().getName(),
                ((TextView) name.findViewById(R.id.rowValue)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emailRow).getVisibility());
        ClearableEditText mobile = activity.findViewById(R.id.mobileRow).findViewById(R.id.rowValue);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation and flag bits on
        // the input type do not affect the check.
        assertEquals(InputType.TYPE_CLASS_PHONE, mobile.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void aPaidLeagueWithItsRegistrationKeepsItsTotalWhenTheQuantityIsRaised() {
        // Paying a 20.00 league together with a 35.00 tournament registration shows 55.00, and
        // tapping "+" on the quantity leaves 55.00 (one league fee plus one registration is charged).
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        LeagueFeeSetting leagueFee = new LeagueFeeSetting();
        // Money.of takes hundredths: 2000 is the 20.00 league fee, and with 3500 for the
        // registration the expected total is 2000 + 3500 = 5500.
        leagueFee.setAmountPerPlayer(Money.of(2000L));
        League league = new League(new LeagueId("league-1"), "Spring League", 365,
                new LeagueSetting(leagueFee, false, 0, "Play six rounds"), "Weekly league");
        LeagueEntry leagueEntry = new LeagueEntry(league,
                PaymentFee.newPaymentFee(Money.of(2000L), null, null, null, null), null);
        // The registration starts seven days after the current time and lasts one day, so it
        // always lies in the future when the test runs.
        long start = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7);
        TournamentRegistration registration = new TournamentRegistration();
        registration.setName("Spring Open");
        registration.setDuration(TimeRange.of(start, start + TimeUnit.DAYS.toMillis(1)));
        registration.setTimeZoneId("America/New_York");
        registration.setMarketplaceSetting(new MarketplaceEntitySetting());
        MarketplaceEntry marketplaceEntry = new MarketplaceEntry(registration,
                PaymentFee.newPaymentFee(Money.of(3500L), null, null, null, null), null);
        // Both entries go in under the keys "LEAGUE_ENTRY" and "MARKETPLACE_ENTRY", which the
        // activity must read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("LEAGUE_ENTRY", leagueEntry)
                .putExtra("MARKETPLACE_ENTRY", marketplaceEntry);
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView total = activity.findViewById(R.id.totalText);
        // The expected string comes from the same formatter the screen uses, so the check does not
        // depend on locale formatting.
        String leagueFeePlusOneRegistration = PaymentUtil.formatMoney(Money.of(5500L));
        assertEquals(leagueFeePlusOneRegistration, total.getText().toString());

        ViewGroup amountSelector = activity.findViewById(R.id.amountSelect);
        // performClick runs the click listener at once; the idle that follows runs any update the
        // listener posted.
        plusControl(amountSelector).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The same expected string is reused, so any change in the total after the click fails
        // here.
        assertEquals(leagueFeePlusOneRegistration, total.getText().toString());
    }

    /** The amount selector's "+" control. */
    private static View plusControl(ViewGroup amountSelector) {
        // Only direct children are scanned, and the first TextView whose text is "+" is returned.
        for (int i = 0; i < amountSelector.getChildCount(); i++) {
            View child = amountSelector.getChildAt(i);
            if (child instanceof TextView && "+".contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        // An AssertionError with a message fails the test here, instead of a null reference
        // failing later at the click.
        throw new AssertionError("the amount selector has no + control");
    }
}
