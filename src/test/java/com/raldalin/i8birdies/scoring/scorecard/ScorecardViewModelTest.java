/*
 * Feeds shots for two players into the view model's private putShots method back to back, before
 * the main looper turns, and then checks each player's shot count. Both counts must hold, so one
 * delivery may not overwrite the other. Reflection reaches the private method, and the shot helper
 * builds a minimal shot whose id joins the user and the hole. Teardown drains background work.
 */
package com.raldalin.i8birdies.scoring.scorecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldalin.i8birdies.BackgroundWork;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** The scorecard's shots, kept by player. */
@RunWith(RobolectricTestRunner.class)
public class ScorecardViewModelTest {

    /**
     * Shared by every shot, since the counts are looked up by round and by player.
     */
    private static final LocalRoundId ROUND = new LocalRoundId("round");

    private static Shot shot(UserId user, int hole) {
        // The shot id joins the user's text form and the hole, so each player and hole gets a
        // distinct id; the start and end locations differ only in their first coordinate.
        return new Shot(new LocalShotId(user + "-" + hole), user, ROUND, hole, 1, new ClubId("club"),
                new CourseId("course"), new Location(0, 0, 0), new Location(0.001, 0, 0), new ShotDetail(), null, 1000L);
    }

    @Test
    public void twoPlayersShotsArrivingTogetherAreBothKept() throws Exception {
        ScorecardViewModel viewModel = new ScorecardViewModel();
        UserId ann = new UserId("ann");
        UserId bob = new UserId("bob");
        // The parameter types must match the private method's signature exactly, or the lookup
        // throws NoSuchMethodException.
        Method putShots = ScorecardViewModel.class.getDeclaredMethod("putShots", UserId.class, List.class);
        // Needed because the method is private.
        putShots.setAccessible(true);

        // both players' answers are handled before the main thread turns again
        putShots.invoke(viewModel, ann, Arrays.asList(shot(ann, 0)));
        putShots.invoke(viewModel, bob, Arrays.asList(shot(bob, 0), shot(bob, 1)));
        // Runs any work the two calls posted to the main thread before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Ann sent one shot and Bob two, so the counts are 1 and 2.
        assertEquals(1, viewModel.countShots(ROUND, ann));
        assertEquals(2, viewModel.countShots(ROUND, bob));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
