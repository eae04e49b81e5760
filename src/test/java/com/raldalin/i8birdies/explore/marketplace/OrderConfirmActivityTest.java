package com.raldalin.i8birdies.explore.marketplace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.manager.AppManager;
import com.raldalin.i8birdies.view.ClearableEditText;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order confirmation's contact rows: the buyer's name, no email row without an email, a phone input for the mobile. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    @Test
    public void theContactRowsShowTheBuyersNameCard() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        AppManager.INSTANCE.getNameCard().setFirstName("Ann");
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View name = activity.findViewById(R.id.nameRow);
        assertEquals(AppManager.INSTANCE.getNameCard().getName(),
                ((TextView) name.findViewById(R.id.rowValue)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emailRow).getVisibility());
        ClearableEditText mobile = activity.findViewById(R.id.mobileRow).findViewById(R.id.rowValue);
        assertEquals(InputType.TYPE_CLASS_PHONE, mobile.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
    }
}
