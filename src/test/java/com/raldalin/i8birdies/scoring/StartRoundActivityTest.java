/*
 * Tests StartRoundActivity as a step between a caller and round settings. Each test calls a static
 * start method from a PlainTextActivity. forwardedSettings builds StartRoundActivity from the
 * recorded intent, checks that it started RoundSettingsV2Activity and finished itself, and returns
 * the ExtraData stored under EXTRA_DATA. The club test checks the club id, course id and
 * CREATE_ROUND type. The game test checks the game and that the caller is finishing too.
 */
package com.raldalin.i8birdies.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starting a round: the chosen club and course (or game) reach the round settings screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRoundActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void aRoundAtAClubOpensItsSettings() {
        PlainTextActivity from = openScreen();
        Club2 club = new Club2(new ClubId("club-1"));

        StartRoundActivity.startFromClub(from, club, new CourseId("course-1"));
        RoundSettingsV2Activity.ExtraData data = forwardedSettings(shadowOf(from).getNextStartedActivity());

        // The ids are read back through getId on the id objects that ExtraData holds, then
        // compared with the strings that were passed in.
        assertEquals("club-1", data.club2.getId().getId());
        assertEquals("course-1", data.courseId.getId());
        assertEquals(RoundSettingsV2Activity.Type.CREATE_ROUND, data.getType());
    }

    @Test
    public void aNewRoundOfAGameClosesTheScreenItStartsFrom() {
        PlainTextActivity from = openScreen();

        StartRoundActivity.startNewRound(from, Game.SKINS);
        RoundSettingsV2Activity.ExtraData data = forwardedSettings(shadowOf(from).getNextStartedActivity());

        // assertSame needs the identical enum constant that was passed to startNewRound.
        assertSame(Game.SKINS, data.getGame());
        // Only the game path checks that the calling screen is finishing.
        assertTrue(from.isFinishing());
    }

    private static RoundSettingsV2Activity.ExtraData forwardedSettings(Intent start) {
        // Checks that the caller's start call targeted StartRoundActivity before the test builds
        // it from that intent.
        assertEquals(StartRoundActivity.class.getName(), start.getComponent().getClassName());
        StartRoundActivity screen = Robolectric.buildActivity(StartRoundActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the oldest start the screen recorded, which here is the
        // first activity it launched.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoundSettingsV2Activity.class.getName(), settings.getComponent().getClassName());
        // StartRoundActivity must be finishing once it has handed off to settings.
        assertTrue(screen.isFinishing());
        // getSerializableExtra returns Serializable, so the cast throws ClassCastException if
        // another type was stored under that key.
        return (RoundSettingsV2Activity.ExtraData) settings.getSerializableExtra("EXTRA_DATA");
    }

    private static PlainTextActivity openScreen() {
        ActivityTracker.markInitialized();
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
