/*
 * Checks that two launchers start ShotMap2Activity and that it stays open. The first is
 * ShotMap2Activity.startForShotResult with a round, user and shot id. The second is
 * ShotDetailActivity.startForShotWithSort with a stick and shot id. In each case the map fragment
 * must sit directly inside the shot map view. The opened helper replays the launcher's next
 * recorded intent into a resumed screen, and assertWaitsOnItsMap checks that screen. Each launch
 * is followed by opened before the next launch, so each read takes that launch's intent.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.lifecycle.ActivityTracker;

import com.google.android.gms.maps.SupportMapFragment;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shot map, opened as a round card's shot thumbnail and a club's shot details open it: it stays
 * open on its map, which shows the shots.
 */
@RunWith(RobolectricTestRunner.class)
public class ShotMap2ActivityTest {

    /**
     * Shared launcher; its shadow queues the intents that both launch paths start.
     */
    private GameListActivity caller;

    @Before
    public void signedIn() {
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
        caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }

    /**
     * Pops the next intent recorded on caller, checks that it targets ShotMap2Activity, and builds
     * the screen from it. It then idles the main looper so posted work has run before the screen
     * is returned.
     */
    private ShotMap2Activity opened() {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ShotMap2Activity.class.getName(), started.getComponent().getClassName());
        ShotMap2Activity screen = Robolectric.buildActivity(ShotMap2Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Passes only if the activity is not finishing, the map_fragment slot holds a
     * SupportMapFragment, and that fragment's root view is hosted by shot_map_view.
     */
    private static void assertWaitsOnItsMap(ShotMap2Activity screen) {
        assertFalse(screen.isFinishing());
        Fragment map = screen.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        assertTrue(map instanceof SupportMapFragment);
        View mapView = screen.findViewById(R.id.shot_map_view);
        // An identity comparison: the fragment view's direct parent must be that exact view. A
        // fragment nested deeper inside shot_map_view would fail.
        assertTrue(map.getView().getParent() == mapView);
    }

    @Test
    public void opensOnTheMapFromARoundCardAndFromAClubsShots() {
        // Both launches use the same shot id, shot-2, so only the launch path differs between the
        // two checks.
        ShotMap2Activity.startForShotResult(caller, new LocalRoundId("r-shots"), UserManager.instance.getUserId(),
                new ShotId("shot-2"));
        assertWaitsOnItsMap(opened());

        // caller is reused; the first intent was already consumed by opened(), so the next one
        // read belongs to this launch.
        ShotDetailActivity.startForShotWithSort(caller, UserManager.instance.getUserId(), new StickId("stick-7"),
                new ShotId("shot-2"), true);
        assertWaitsOnItsMap(opened());
    }
}
