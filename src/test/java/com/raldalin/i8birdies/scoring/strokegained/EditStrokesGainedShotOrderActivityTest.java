/*
 * Robolectric test for the screen that reorders one hole's shots for strokes-gained scoring.
 * scoringContext builds in memory the club, course and round that the screen reads from its intent
 * extras, so the activity can open without loading anything. The test starts the screen on the
 * third hole, checks both header texts, and checks that the shot list is empty.
 */
package com.raldalin.i8birdies.scoring.strokegained;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Green;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.HoleSet2;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Reordering a hole's shots: the screen opens on the hole with its header naming the two columns. */
@RunWith(RobolectricTestRunner.class)
public class EditStrokesGainedShotOrderActivityTest {

    /** An 18-hole round on a club whose every hole has a green, as the scoring screen passes it. */
    private static ScoringContext scoringContext() {
        // Three parallel lists with one entry per hole: the club's holes, the hole set's indexes
        // into them, and the round's HoleInfo for each hole.
        List<Hole2> holes = Lists.newArrayList();
        List<Integer> indexes = Lists.newArrayList();
        List<HoleInfo> holeInfos = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            Green green = new Green();
            // Each green sits 0.001 degree of latitude north of the one before, so no two holes
            // share a point.
            green.setMiddleGreenGeoPoint(new GeoPoint(-122.0, 37.0 + i * 0.001));
            Hole2 hole = new Hole2();
            hole.setGreens(Lists.newArrayList(green));
            holes.add(hole);
            // Index i points at hole i, so the hole set lists holes 0 to 17 in order.
            indexes.add(i);
            holeInfos.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        Club2 club = new Club2(new ClubId("club"));
        club.setHoles(holes);
        club.setHoleSets(Lists.newArrayList(new HoleSet2(indexes)));
        Course2 course = new Course2(new CourseId("course"));
        // The course uses hole set 0, the single set added above.
        course.setHoleSetIndexes(Lists.newArrayList(0));
        club.setCourses(Lists.newArrayList(course));
        ScoringContext context = new ScoringContext();
        context.club2 = club;
        // The round names the same club and course ids as the objects built here, has one player,
        // and carries the 18 HoleInfo entries.
        context.round = new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holeInfos, Lists.<PlayerId>newArrayList(new UserId("player")),
                Lists.newArrayList("10"), 1000L, null);
        return context;
    }

    @Test
    public void headerNamesTheShotAndItsQualityColumns() {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditStrokesGainedShotOrderActivity.class)
                .putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext())
                .putExtra("EXTRA_NAME_HOLE_INDEX", 2);
        EditStrokesGainedShotOrderActivity activity =
                Robolectric.buildActivity(EditStrokesGainedShotOrderActivity.class, intent).setup().get();
        // Lets work posted during setup run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        TextView label = activity.findViewById(R.id.labelText);
        TextView footer = activity.findViewById(R.id.footerText);
        // Each header is its title, a line break, then more text; only the title part is pinned
        // down here.
        assertTrue(label.getText().toString().startsWith(activity.getString(R.string.cell_subtitle_shot) + "\n"));
        assertTrue(footer.getText().toString().startsWith(activity.getString(R.string.stroke_gained_shot_quality) + "\n"));
        // The round has no stroke records, so the shot list holds no rows.
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
