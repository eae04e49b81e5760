/*
 * Opens the course map from the games list as the Courses tab does. It then checks that each club
 * near the user is a marker placed at that club's geo point. The test starts the test backend,
 * gives the device a location, and launches the map through CourseMapActivity.Companion.launch. It
 * then builds the started intent. markersOnceShown pumps the main looper and the background
 * executors until the map has markers, using a recursive search to find the map view in the
 * window's tree. Teardown drains background work and drops the location so that later tests start
 * without it.
 */
package com.raldalin.i8birdies.course2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.lifecycle.ActivityTracker;

import com.google.android.gms.maps.internal.PlainMap;
import com.google.android.gms.maps.model.Marker;
import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The course map, opened as the Courses tab's map button opens it, on a device near the API stand-in's clubs. */
@RunWith(RobolectricTestRunner.class)
public class CourseMapActivityTest {

    @After
    public void tearDown() throws Exception {
        // Draining comes first so that no queued task still reads the location after it is
        // forgotten.
        BackgroundWork.drain();
        AppHost.forgetLocation();
    }

    @Test
    public void theClubsNearTheUserAreMarkersOnTheMap() throws Exception {
        ActivityTracker.markInitialized();
        TestBackend.start();
        AppHost.forgetLocation(); // the location service's LocationManager of an earlier test
        AppHost.giveLocation("37.45,-122.15"); // 1 km from Wrenfield, 5 km from Marlow Heath; Cobalt Ridge is 60 km off
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // The filter is empty and the two trailing arguments are null, so the map searches around
        // the user's location with no extra criteria.
        CourseMapActivity.Companion.launch(caller, "courses_tab", new ClubFilter3(), null, null);
        CourseMapActivity screen = Robolectric.buildActivity(CourseMapActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // Markers are read from the window's root view, wherever the map sits in the layout.
        List<Marker> markers = markersOnceShown(screen.getWindow().getDecorView());

        Set<String> clubs = new HashSet<>();
        for (Marker marker : markers) {
            // Each marker's tag holds the ClubCard it was drawn for, which ties the marker back to
            // its club.
            ClubCard card = (ClubCard) marker.getTag();
            GeoPoint at = card.getClubBrief().getGeoPoint();
            // Positions must match the club's stored coordinates to within 1e-6 degrees.
            assertEquals(at.getLatitude(), marker.getPosition().latitude, 1e-6);
            assertEquals(at.getLongitude(), marker.getPosition().longitude, 1e-6);
            clubs.add(card.getClubBrief().getId().getId());
        }
        // Only the two nearby clubs appear. Comparing sets ignores the order of the markers.
        assertEquals(new HashSet<>(Arrays.asList("club-wrenfield", "club-marlow")), clubs);
    }

    /** The markers of the screen's map once there are some: the map is ready, the camera on the user, the area searched. */
    public static List<Marker> markersOnceShown(View root) throws InterruptedException {
        PlainMap map = null;
        // At most 20 rounds of 500 ms of looper time, about ten simulated seconds. The loop stops
        // as soon as a map with at least one marker is found.
        for (int i = 0; i < 20 && (map == null || map.markers().isEmpty()); i++) {
            // Each round lets delayed main-thread work run, waits for the background executors,
            // then idles again so results they posted back to the main thread are handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            BackgroundWork.waitForExecutors();
            shadowOf(Looper.getMainLooper()).idle();
            map = find(root);
        }
        // If no map was found in any round, map is still null here and this call throws a
        // NullPointerException. If a map was found but stayed empty, the empty list is returned.
        return map.markers();
    }

    /**
     * Depth-first search: it returns the view if it is the map, null for a leaf that is not, and
     * otherwise the first match among the children in order.
     */
    private static PlainMap find(View view) {
        if (view instanceof PlainMap) return (PlainMap) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            PlainMap map = find(((ViewGroup) view).getChildAt(i));
            if (map != null) return map;
        }
        return null;
    }
}
