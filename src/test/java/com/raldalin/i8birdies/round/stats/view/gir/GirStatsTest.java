/*
 * Tests buildGirStats on an 18-hole, one-player round built by context(). Each argument marks a
 * played hole, and a positive argument also gives that hole a self-assessment with that GIR
 * detail. With its last argument false the function returns tallies; with true, shares of the
 * played holes. Holes that are played but have no recorded outcome give negative infinity instead
 * of a share.
 */
package com.raldalin.i8birdies.round.stats.view.gir;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The round's greens-in-regulation stats: outcome counts and shares over the played holes. */
@RunWith(RobolectricTestRunner.class)
public class GirStatsTest {

    /**
     * Zero plays the hole with a null assessment; holes past the arguments stay unplayed and
     * unassessed.
     */
    private static ScoringContext context(int... details) {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        Round round = new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes, Lists.<PlayerId>newArrayList(new UserId("me")),
                Lists.newArrayList(""), 1000L, null);
        List<SelfAssessment> assessments = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            SelfAssessment sa = null;
            if (i < details.length) {
                // Recording a stroke entry is what makes the hole count as played.
                round.getHoleRecord(i).setStroke(0, 4);
                if (details[i] > 0) {
                    sa = SelfAssessment.createSelfAssessment(1L);
                    sa.setGirDetail(details[i]);
                }
            }
            assessments.add(sa);
        }
        round.setSelfAssessments(Lists.<List<SelfAssessment>>newArrayList(assessments));
        ScoringContext context = new ScoringContext();
        context.round = round;
        return context;
    }

    @Test
    public void outcomesAreCountedOverPlayedHolesAndUnrecordedHolesCountAsMisses() {
        // in regulation, left, no chance, missed, played without a record
        ScoringContext context = context(1, 3, 7, 2, 0);

        // Five played holes give a total of 5: yes, left and no chance count 1 each and miss
        // counts 2.
        GirStatsData counts = GirStatsUtilKt.buildGirStats(context, 0, false);
        assertEquals(1f, counts.getYesValue(), 0f);
        assertEquals(1f, counts.getMissLeftValue(), 0f);
        assertEquals(1f, counts.getNoChanceValue(), 0f);
        assertEquals(2f, counts.getMissValue(), 0f);
        assertEquals(5, counts.getTotalCount());
        // The yes count is also kept as a whole number, beside the float value.
        assertEquals(1, counts.getYesCount());

        // Shares of the 5 played holes: 1 yes gives 0.2 and 2 misses give 0.4.
        GirStatsData shares = GirStatsUtilKt.buildGirStats(context, 0, true);
        assertEquals(0.2f, shares.getYesValue(), 1e-6f);
        assertEquals(0.4f, shares.getMissValue(), 1e-6f);

        // played holes but no outcome recorded: no stat rather than 0%
        assertEquals(Float.NEGATIVE_INFINITY, GirStatsUtilKt.buildGirStats(context(0, 0), 0, true).getYesValue(), 0f);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
