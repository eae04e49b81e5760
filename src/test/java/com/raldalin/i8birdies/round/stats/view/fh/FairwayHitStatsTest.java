/*
 * Tests createFairwayHitStats on an 18-hole, one-player round built by context(). Each argument
 * marks a played hole, and a positive argument also gives that hole a self-assessment with that
 * fairway-hit detail. With its last argument false the function returns raw tallies; with true,
 * shares of the played holes. When no played hole has a fairway record, the yes value is negative
 * infinity and the count is zero.
 */
package com.raldalin.i8birdies.round.stats.view.fh;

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

/** The round's fairway-hit stats (round summary and stats screens): hits and misses over played holes. */
@RunWith(RobolectricTestRunner.class)
public class FairwayHitStatsTest {

    /**
     * A value of 0 plays the hole but leaves its assessment null; holes past the arguments are
     * neither played nor assessed.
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
                // A stroke entry on the hole record is what marks the hole played; unlisted holes
                // get none.
                round.getHoleRecord(i).setStroke(0, 4);
                if (details[i] > 0) {
                    sa = SelfAssessment.createSelfAssessment(1L);
                    sa.setFairwayHit2Detail(details[i]);
                }
            }
            assessments.add(sa);
        }
        // The assessments are wrapped in an outer list, one inner list per player, matching the
        // single player.
        round.setSelfAssessments(Lists.<List<SelfAssessment>>newArrayList(assessments));
        ScoringContext context = new ScoringContext();
        context.round = round;
        return context;
    }

    @Test
    public void hitsAndMissesAreCountedOverThePlayedHolesOnly() {
        // hit, missed left, missed (no direction), played without a record; the rest unplayed
        ScoringContext context = context(1, 3, 2, 0);

        // Tallies: hit 1, missed left 1, and miss 2, so the left miss also counts as a miss; the
        // total of 4 includes the played hole without a record.
        FairwayHitStatsData counts = FairwayHitStatsKtKt.createFairwayHitStats(context, 0, false);
        assertEquals(1f, counts.getYes(), 0f);
        assertEquals(1f, counts.getMissLeft(), 0f);
        assertEquals(2f, counts.getMiss(), 0f);
        assertEquals(4, counts.getTotalHoleCount());

        // Shares of the 4 played holes: 1 hit gives 0.25, 2 misses give 0.5. Here the total hole
        // count is 1 rather than 4.
        FairwayHitStatsData ratios = FairwayHitStatsKtKt.createFairwayHitStats(context, 0, true);
        assertEquals(0.25f, ratios.getYes(), 1e-6f);
        assertEquals(0.5f, ratios.getMiss(), 1e-6f);
        assertEquals(1, ratios.getTotalHoleCount());
    }

    @Test
    public void noFairwayRecordGivesNoStat() {
        // Two played holes, neither with a fairway record: the ratio is negative infinity and the
        // count mode's total is 0.
        FairwayHitStatsData ratios = FairwayHitStatsKtKt.createFairwayHitStats(context(0, 0), 0, true);
        assertEquals(Float.NEGATIVE_INFINITY, ratios.getYes(), 0f);
        assertEquals(0, FairwayHitStatsKtKt.createFairwayHitStats(context(0, 0), 0, false).getTotalHoleCount());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
