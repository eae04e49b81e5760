package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.TestUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's start: the launcher opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void aSignedInUserStartsOnHome() throws Exception {
        TestUser.signIn();
        Activity shown = AppHost.open("", "");
        assertEquals(HomeActivity.class, shown.getClass());
        assertTrue(shown.getWindow().getDecorView().isShown());
    }

    @Test
    public void thePlayTabShowsTheNearbyClubCard() throws Exception {
        TestUser.signIn();
        HomeActivity home = (HomeActivity) AppHost.open("", "");

        home.selectTab(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        // No location here: the card says so and offers to retry.
        assertTrue(home.findViewById(R.id.nearbyClubCard).isShown());
        assertEquals(home.getString(R.string.locationUnavailable),
                ((TextView) home.findViewById(R.id.clubName)).getText().toString());
        assertTrue(home.findViewById(R.id.retry).isShown());
    }
}
