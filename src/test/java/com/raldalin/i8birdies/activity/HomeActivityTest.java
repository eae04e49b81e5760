package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.location.LocationService;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void withALocationThePlayTabLooksForClubsNearIt() throws Exception {
        TestUser.signIn();
        AppHost.giveLocation("31.23,121.47");
        HomeActivity home = (HomeActivity) AppHost.open("", "");

        home.selectTab(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        // The card no longer says the location is unavailable: the play home page is asked for near the fix.
        assertNotEquals(home.getString(R.string.locationUnavailable),
                ((TextView) home.findViewById(R.id.clubName)).getText().toString());
        GeoPoint near = LocationService.getLastGeoPoint();
        assertEquals(31.23, near.getLatitude(), 1e-6);
        assertEquals(121.47, near.getLongitude(), 1e-6);
    }
}
