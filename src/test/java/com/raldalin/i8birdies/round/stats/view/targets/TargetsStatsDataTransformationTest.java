/*
 * Tests TargetsStatsDataTransformation on stored round statistics holding two per-round target
 * summaries. Each target's achieved and target values are summed across the rounds and divided by
 * the round count. The result is a text such as "3/4" and a progress fraction, or "-" when the
 * type has no target. Entries are read by position: 0 birdies, 2 GIR, and 1 a type with no target.
 */
package com.raldalin.i8birdies.round.stats.view.targets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The targets stats of stored rounds: each target type's achieved and target values, averaged over the rounds. */
@RunWith(RobolectricTestRunner.class)
public class TargetsStatsDataTransformationTest {

    @Test
    public void storedRoundsTargetsAreAveragedOverTheRounds() {
        RoundStatistics statistics = new RoundStatistics();
        // birdies 2 of 3 and 4 of 5, GIR 5 of 6 and 7 of 10; no par or fairway target
        statistics.setTargetCompletionSummaries(Lists.newArrayList(
                new RoundStatistics.TargetCompletionSummary(null, 2, 3, 9, 0, 5, 6, 7, 0, 80, 0),
                new RoundStatistics.TargetCompletionSummary(null, 4, 5, 8, 0, 7, 10, 6, 0, 78, 0)));

        // Only the statistics and the 18-hole filter are given; the other arguments are null.
        List<TargetSummary.TargetEntry> entries = new TargetsStatsDataTransformation().transform(statistics, null, null,
                RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES, null).getEntryList();

        TargetSummary.TargetEntry birdie = entries.get(0);
        assertTrue(birdie.getHasTarget());
        // Worked: birdies 2 + 4 = 6 of 3 + 5 = 8, divided by 2 rounds, give "3/4".
        assertEquals("3/4", birdie.getValueText());
        // Progress is achieved over target: 3 / 4 = 0.75.
        assertEquals(0.75f, birdie.getProgress(), 1e-6f);
        // GIR: 5 + 7 = 12 of 6 + 10 = 16, divided by 2 rounds, give "6/8".
        assertEquals("6/8", entries.get(2).getValueText());
        assertFalse(entries.get(1).getHasTarget());
        // A type without a target shows "-" rather than a fraction.
        assertEquals("-", entries.get(1).getValueText());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
