/*
 * Checks that the ALL handicap range type spans -30.0 to 300.0, with both bounds returned as
 * strings.
 */
package com.selvoza.golf.common.bean.domain.play;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HandicapRangeTypeTest {

    @Test
    public void allGivesARangeUpTo300() {
        HandicapRange range = HandicapRangeType.ALL.toHandicapRange();

        assertEquals("-30.0", range.getStart());
        assertEquals("300.0", range.getEnd());
    }
}
