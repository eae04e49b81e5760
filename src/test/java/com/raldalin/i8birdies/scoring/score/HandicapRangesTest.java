/*
 * Checks the putt-distance band labels that findTier returns as the third value of its result,
 * first in yards and then in meters. Before each lookup the unit is set through the shared setting
 * manager. A band's start is exclusive and its end inclusive, so a distance on a boundary belongs
 * to the lower band. Teardown drains background work.
 */
package com.raldalin.i8birdies.scoring.score;

import static org.junit.Assert.assertEquals;

import com.raldalin.i8birdies.manager.SettingManager;
import com.selvoza.golf.common.bean.domain.user.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The putt-distance band a putt is filed under: start exclusive, end inclusive, in yards or meters. */
@RunWith(RobolectricTestRunner.class)
public class HandicapRangesTest {

    private static String band(double distance) {
        // Only the label, the third part of the returned triple, is checked.
        return HandicapRangesKt.findTier(distance).getThird();
    }

    @Test
    public void yardBandsIncludeTheirUpperEnd() {
        // findTier reads the unit from the setting manager, so the unit has to be set before any
        // lookup.
        SettingManager.getInstance().setDistanceUnit(Setting.DistanceUnit.YARDS);
        assertEquals("0-2", band(2));
        // 2.5 is past the inclusive end of 0-2, so it falls into the next band, 3-5.
        assertEquals("3-5", band(2.5));
        assertEquals("6-10", band(10));
        // 31 lies beyond every bounded band, so it gets the open-ended label.
        assertEquals("30+", band(31));
        assertEquals("0-2", band(0));   // nothing matches 0: the first band
    }

    @Test
    public void meterBandsAreShorter() {
        SettingManager.getInstance().setDistanceUnit(Setting.DistanceUnit.METERS);
        assertEquals("0-1", band(1));
        // 1.5 meters is past the end of 0-1, so it is filed under 2-3.
        assertEquals("2-3", band(1.5));
        assertEquals("10+", band(40));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
