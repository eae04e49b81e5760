/*
 * Opens the hot deals screen with a place and a redeem flag and checks that the fragment placed in
 * its container was handed both as arguments. Background work is drained after the test.
 */
package com.raldalin.i8birdies.teetime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tee-time hot deals near a place: the deals page gets the place and whether deals are redeemed. */
@RunWith(RobolectricTestRunner.class)
public class TeeTimeHotDealsActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void theDealsPageIsShownForThePlace() {
        ActivityTracker.markInitialized();
        // The test needs only the same place back, compared with equals, so the two numbers are
        // never read.
        GeoPoint place = new GeoPoint(121.5, 25.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeeTimeHotDealsActivity.class)
                .putExtra("geoPoint", place).putExtra("redeem", true);
        TeeTimeHotDealsActivity activity = Robolectric.buildActivity(TeeTimeHotDealsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, any pending fragment transaction has run, so findFragmentById returns
        // the fragment now in the container.
        Fragment deals = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // requireArguments throws if the fragment got no bundle, so a missing argument fails with
        // an exception rather than a null.
        assertEquals(place, deals.requireArguments().getSerializable("geoPoint"));
        assertTrue(deals.requireArguments().getBoolean("redeem"));
    }
}
