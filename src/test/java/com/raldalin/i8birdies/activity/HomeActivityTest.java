package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import app.event.EventBus2;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A signed-in user's start: the launcher opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Each test runs in a new application: the location service keeps no fix or LocationManager of another test. */
    @Before
    public void forgetLocation() throws Exception {
        AppHost.forgetLocation();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
        // PlayingManager keeps the Play tab's page until a sign-in's event: the next test's user starts without it
        EventBus2.post("EVENT_LOGIN_SUCCESS");
        forgetLocation();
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

    @Test
    public void nearAStandInClubThePlayTabNamesIt() throws Exception {
        TestBackend.start();
        AppHost.signUpAndIn(new String[] {"Ann", "Lee", "near" + System.nanoTime() + "@example.com", "secret1"});
        // 1 km from the stand-in's Wrenfield Golf Club
        AppHost.giveLocation("37.45,-122.15");
        HomeActivity home = (HomeActivity) AppHost.open("", "");

        home.selectTab(2, false);
        TextView clubName = home.findViewById(R.id.clubName);
        for (int i = 0; i < 100 && !"Wrenfield Golf Club".contentEquals(clubName.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("Wrenfield Golf Club", clubName.getText().toString());
    }
}
