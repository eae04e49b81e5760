/*
 * Tests PuttsPerHoleDataTransformation's insight rows for an 18-hole, one-player round built by
 * context(). The values() helper runs transformInsightData for 18 holes and turns each row's value
 * into its text. Rows 0, 1 and 2 hold total putts, putts per hole and holes with three putts or
 * more. Their values depend on which played holes carry a putt count.
 */
package com.raldalin.i8birdies.round.stats.view.putts;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.stats.InsightRow;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The round's putting insight rows: total putts, putts per hole, holes with three putts or more. */
@RunWith(RobolectricTestRunner.class)
public class PuttsPerHoleDataTransformationTest {

    /** One player; the listed holes are played with those putts (-1: not recorded, -2: no record at all). */
    private static ScoringContext context(int... putts) {
        // Any value above -2 creates an assessment and stores that value as the putts, so -1 is
        // stored as an assessment holding -1.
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
            if (i < putts.length) {
                // A stroke entry marks the hole played even when it has no assessment.
                round.getHoleRecord(i).setStroke(0, 4);
                if (putts[i] > -2) {
                    sa = SelfAssessment.createSelfAssessment(1L);
                    sa.setPutts(putts[i]);
                }
            }
            assessments.add(sa);
        }
        round.setSelfAssessments(Lists.<List<SelfAssessment>>newArrayList(assessments));
        ScoringContext context = new ScoringContext();
        context.round = round;
        return context;
    }

    private static String[] values(ScoringContext context) {
        // Player index 0 and the 18-hole filter; the two nulls stand for arguments the putting
        // rows do not need here.
        InsightRow[] rows = new PuttsPerHoleDataTransformation().transformInsightData(context, 0, null, null,
                RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES);
        String[] values = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            values[i] = rows[i].getValue().toString();
        }
        return values;
    }

    @Test
    public void puttsAreSummedAndAveragedOverHolesWithPuttsRecorded() {
        // 2 + 1 + 3 putts over three recorded holes; one hole unrecorded, one without a record
        String[] values = values(context(2, 1, 3, -1, -2));
        // Worked: 2 + 1 + 3 = 6 putts; 6 over the 3 holes with putts is 2 per hole; one hole has 3
        // putts, giving "1".
        assertEquals("6", values[0]);
        assertEquals("2", values[1]);
        assertEquals("1", values[2]);

        values = values(context(2, 2, 3));
        // 2 + 2 + 3 = 7 over 3 holes is 2.33…, shown with one decimal as "2.3", while the whole 2
        // above is shown as "2" with no decimal.
        assertEquals("2.3", values[1]);

        // no strokes at all: every row is a dash
        values = values(context());
        assertEquals("-", values[0]);
        assertEquals("-", values[1]);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
