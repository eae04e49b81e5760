/*
 * Clears the stored location through AppHost, confirms LocationManager reports GeoPoint.UNKNOWN,
 * then builds CoursesActivity and inspects its nearby list. That list's adapter is a
 * HeaderViewListAdapter wrapping a ClubAdapter, and with no location the ClubAdapter holds one row
 * whose view is a TextEmptyView.
 */
package com.raldalin.i8birdies.activity.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.adapter.ClubAdapter;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.raldalin.i8birdies.location.LocationManager;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Courses near the player: without a location fix nothing is searched and the list stays empty. */
@RunWith(RobolectricTestRunner.class)
public class CoursesActivityTest {

    @Test
    public void nearbyListWaitsForALocation() throws Exception {
        ActivityTracker.markInitialized();
        AppHost.forgetLocation();
        // Guards the precondition: if a location were still cached, the counts below would not
        // describe the no-fix case.
        assertEquals(GeoPoint.UNKNOWN, LocationManager.instance.getLastLocation());
        CoursesActivity activity = Robolectric.buildActivity(CoursesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ListView nearby = activity.findViewById(R.id.nearby_list);
        // With room on the screen the list shows its load-more footer, so the adapter is wrapped.
        ClubAdapter clubs = (ClubAdapter) ((HeaderViewListAdapter) nearby.getAdapter()).getWrappedAdapter();
        assertEquals(1, clubs.getCount());   // the "no nearby clubs" row alone
        // Passing a null convertView makes the adapter build a fresh row, so the check sees the
        // view type it creates for position 0.
        assertTrue(clubs.getView(0, null, nearby) instanceof TextEmptyView);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
