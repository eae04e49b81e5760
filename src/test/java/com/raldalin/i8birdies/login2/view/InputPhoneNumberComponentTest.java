/*
 * Builds the phone input on a bare activity, sets the country it shows and checks the country code
 * it reports.
 */
package com.raldalin.i8birdies.login2.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone input gives the dial code of its country, digits only. */
@RunWith(RobolectricTestRunner.class)
public class InputPhoneNumberComponentTest {

    @Test
    public void countryCodeIsTheDialCodeOfTheShownCountry() throws Exception {
        // A plain activity is enough to serve as the view's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputPhoneNumberComponent input = new InputPhoneNumberComponent(activity);

        input.getVerifyPhoneNumberView().updateCountry("JP", "+81");

        // The plus sign of "+81" is dropped, which leaves 81.
        assertEquals("81", input.getCountryCode());
    }
}
