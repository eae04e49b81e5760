/*
 * Tests number formatting: ScoringUtil.formatAbbreviated for counts, RoundUtil.formatScore for
 * scores against par, and ScoringUtil.getMissingIndices for the player slots a group leaves out.
 */
package com.raldalin.i8birdies.util;

import static org.junit.Assert.assertEquals;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.round.RoundUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Numbers as the scoring screens show them: counts abbreviated, scores against par signed. */
@RunWith(RobolectricTestRunner.class)
public class ScoringUtilTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void countsAreAbbreviatedWithOneTruncatedDecimal() {
        assertEquals("999", ScoringUtil.formatAbbreviated(999));
        // 1299 gives 1.2K, not 1.3K, because the decimal is cut rather than rounded; negatives
        // keep their sign, as -1234 gives -1.2K.
        assertEquals("1.2K", ScoringUtil.formatAbbreviated(1299));
        assertEquals("-1.2K", ScoringUtil.formatAbbreviated(-1234));
        // With two digits before the unit the decimal is dropped: 12345 gives 12K and 25000000
        // gives 25M.
        assertEquals("12K", ScoringUtil.formatAbbreviated(12345));
        assertEquals("1.5M", ScoringUtil.formatAbbreviated(1500000));
        assertEquals("25M", ScoringUtil.formatAbbreviated(25000000));
    }

    @Test
    public void scoresAgainstParAreSigned() {
        assertEquals("Even score", RoundUtil.formatScore(0));
        assertEquals("+3", RoundUtil.formatScore(3));
        assertEquals("-2", RoundUtil.formatScore(-2));
    }

    @Test
    public void playersOutsideTheGroupAreTheMissingIndices() {
        assertEquals(Arrays.asList(1, 3), ScoringUtil.getMissingIndices(Arrays.asList(0, 2), 4));
        // With an empty group every index below the count is missing, here 0 and 1 for a count of
        // 2.
        assertEquals(Arrays.asList(0, 1), ScoringUtil.getMissingIndices(Arrays.asList(), 2));
    }
}
