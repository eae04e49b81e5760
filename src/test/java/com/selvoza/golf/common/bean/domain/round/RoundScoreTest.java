/*
 * Checks a round's stroke totals, its par-relative scores and its count of holes every player has
 * finished. It also checks that each hole's par is picked by the gender the round is built with.
 * The helper builds an 18-hole, two-player round whose men's and ladies' pars differ.
 */
package com.selvoza.golf.common.bean.domain.round;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

import org.junit.Test;

public class RoundScoreTest {

    /** 18 holes alternating par 4 and par 3 for men, par 5 on every hole for ladies. */
    private static Round newRound(Gender gender) {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            // With i % 2 == 0, holes 1, 3, 5 … get men's par 4 and holes 2, 4, 6 … get par 3. The
            // ladies' par is 5 throughout.
            holes.add(new HoleInfo(i % 2 == 0 ? 4 : 3, 5, i + 1, i + 1));
        }
        UserId owner = new UserId("owner");
        List<PlayerId> players = Lists.<PlayerId>newArrayList(owner, new UserId("friend"));
        return new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 63, gender, 1, 0, false, holes, players, Lists.newArrayList("10", "20"), 1000L, null);
    }

    @Test
    public void totalsAndScoresFollowStrokesAndTheTeeGendersPar() {
        Round round = newRound(Gender.MALE);
        round.getHoleRecord(0).setStroke(0, 5);
        round.getHoleRecord(0).setStroke(1, 4);
        round.getHoleRecord(1).setStroke(0, 2);

        // Player 0 has 5 on hole 1 and 2 on hole 2, so 5 + 2 = 7. Player 1 has only hole 1, so 4.
        assertEquals(7, round.getTotalStrokes(0));
        assertEquals(4, round.getTotalStrokes(1));
        // men's par: 4 on hole 1, 3 on hole 2
        assertEquals(1, round.getScore(5, 0, 0));
        // 2 strokes on hole index 1, whose men's par is 3, gives 2 - 3 = -1.
        assertEquals(-1, round.getScore(2, 1, 0));
        // only hole 1 has a stroke of every player
        assertEquals(1, round.getThru());

        Round ladies = newRound(Gender.FEMALE);
        // With FEMALE the same 5 strokes meet par 5, so 5 - 5 = 0.
        assertEquals(0, ladies.getScore(5, 0, 0));
        // 18 holes at ladies' par 5 gives 18 × 5 = 90.
        assertEquals(90, ladies.getTotalPars(0));
    }
}
