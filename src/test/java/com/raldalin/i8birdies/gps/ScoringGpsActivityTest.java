/*
 * Opens the GPS scoring screen the way a caller activity starts it and checks what the screen
 * shows. One test saves an 18-hole round for a signed-up user against a running test backend and
 * checks the first hole's markers on the map. The other starts the screen for a club whose only
 * course has no holes and expects an alert while the screen stays open. In both tests the intent
 * the start helper fires is taken from the caller's shadow and built into the real screen.
 */
package com.raldalin.i8birdies.gps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.course2.CourseMapActivityTest;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The GPS scoring screen of a round at one of the API stand-in's clubs, opened as the scorecard opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScoringGpsActivityTest {

    /**
     * Drains queued background work first, then clears sign-in and location, because both tests
     * leave app-wide state behind.
     */
    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
        AppHost.forgetLocation();
    }

    @Test
    public void drawsTheHoleOnTheMap() throws Exception {
        ActivityTracker.markInitialized();
        TestBackend.start();
        AppHost.signUpAndIn(new String[] {"Ann", "Lee", "ann.gps@example.com", "secret1"});
        // Stops the upload thread so that saving the round starts no upload work while the test
        // runs.
        UploadManager.instance.stopUploadThread();
        List<HoleInfo> holes = Lists.newArrayList();
        // Eighteen par-4 holes whose handicaps run 1 to 18 in order.
        for (int i = 0; i < 18; i++) holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        // The round's single player is the signed-in user, with a null handicap entry.
        Round round = new Round(new LocalRoundId("r-gps"), new ClubId("club-wrenfield"), new CourseId("course-wrenfield"),
                "Blue", 132.0, 72.6, 72, Gender.MALE, 1, 0, false, holes,
                Lists.newArrayList(UserManager.instance.getPlayerId()), Lists.newArrayList((String) null),
                System.currentTimeMillis());
        RoundManager.instance.saveRound(round);
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // startForRound only fires an intent on the caller; the next statement takes that intent
        // and builds the screen from it.
        ScoringGpsActivity.startForRound(caller, round.getLocalId(), 0);
        ScoringGpsActivity screen = Robolectric.buildActivity(ScoringGpsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // the shown map (the overview map only frames the holes)
        List<Marker> markers = CourseMapActivityTest.markersOnceShown(
                screen.getFragmentManager().findFragmentById(2131558959).getView());

        // the first hole's start and pin markers are shown, the pin on the middle of its green
        GeoPoint green = ClubManager.INSTANCE.getClub(round.getClubId()).getHoles().get(0).getMiddleGreenGeoPoint();
        boolean pinShown = false;
        int shown = 0;
        // Only visible markers are counted. The pin check needs exact LatLng equality with the
        // green's middle point, so any rounding in placing the marker fails it.
        for (Marker marker : markers) {
            if (!marker.isVisible()) continue;
            shown++;
            pinShown |= marker.getPosition().equals(new LatLng(green.getLatitude(), green.getLongitude()));
        }
        assertTrue(pinShown);
        // The start and pin markers make at least two visible.
        assertTrue(shown >= 2);
    }

    @Test
    public void courseWithoutHolesShowsTheClubNotFoundAlert() {
        // the user opens the GPS of a club's course that has no hole data yet: an alert, not a crash
        ActivityTracker.markInitialized();
        TestUser.signIn();
        // The club is built in memory with one course and no holes, and it goes straight to
        // startForClub.
        Club2 club = new Club2(new ClubId("club-no-holes"));
        club.setName("Pine Hollow");
        club.setCourses(Lists.newArrayList(new Course2(new CourseId("course-no-holes"), "North", null)));
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        ScoringGpsActivity.startForClub(caller, club, 0, 0);
        ActivityController<ScoringGpsActivity> controller = Robolectric.buildActivity(ScoringGpsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        ScoringGpsActivity screen = controller.get();

        // The latest dialog Robolectric recorded must be showing and must hold the expected
        // message, which hasText finds by walking its view tree.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), screen.getString(R.string.string_7f0701e0)));
        // The screen stays open behind the alert instead of finishing.
        assertFalse(screen.isFinishing());
        controller.pause();
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the string exactly, and
     * returns false when no view in the tree matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
