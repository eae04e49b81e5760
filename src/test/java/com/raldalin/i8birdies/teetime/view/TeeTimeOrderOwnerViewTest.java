/*
 * Builds TeeTimeOrderOwnerView inside a set-up TeeTimeOrderActivity and checks filling it from a
 * saved contact, hiding its empty rows, and the email field's input type.
 */
package com.raldalin.i8birdies.teetime.view;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.teetime.activity.TeeTimeOrderActivity;
import com.raldalin.i8birdies.teetime.manager.TeeTimeContactInfo;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The booker's contact form of a tee-time order: prefilled from the last order, empty rows hidden when locked. */
@RunWith(RobolectricTestRunner.class)
public class TeeTimeOrderOwnerViewTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void theLastContactFillsTheFormAndEmptyRowsCanBeHidden() {
        ActivityTracker.markInitialized();
        TeeTimeOrderOwnerView view = new TeeTimeOrderOwnerView(
                Robolectric.buildActivity(TeeTimeOrderActivity.class).setup().get(), null);
        TeeTimeContactInfo last = new TeeTimeContactInfo();
        last.setName("Ann Lee");
        last.setEmail("ann@example.com");
        // Only name and email are set, and the phone getter returns an empty string, not null, for
        // the unset value.
        view.fillFromContactInfo(last);
        assertEquals("Ann Lee", view.getName());
        assertEquals("ann@example.com", view.getEmail());
        assertEquals("", view.getPhone());

        // After hideEmptyRows the filled name row stays visible and the empty phone row is gone.
        view.hideEmptyRows();
        assertEquals(View.VISIBLE, view.findViewById(R.id.name_row).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.phone_row).getVisibility());
    }

    @Test
    public void theEmailFieldAsksForATextKeyboardForEmailAddresses() {
        ActivityTracker.markInitialized();
        TeeTimeOrderOwnerView view = new TeeTimeOrderOwnerView(
                Robolectric.buildActivity(TeeTimeOrderActivity.class).setup().get(), null);
        EditText email = view.findViewById(R.id.email_edit_text);
        // The masks keep only the class and variation bits, so extra flags on the field don't
        // affect the comparison.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                email.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
    }
}
