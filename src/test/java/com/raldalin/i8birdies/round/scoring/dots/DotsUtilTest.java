package com.raldalin.i8birdies.round.scoring.dots;

import static org.junit.Assert.assertEquals;

import com.selvoza.golf.common.bean.domain.game.DotsSetting;

import org.junit.Test;

/** Dots game: each kind of dot on the scoring screen is worth the count its setting gives. */
public class DotsUtilTest {

    @Test
    public void eachKindOfDotReadsItsOwnSetting() {
        DotsSetting setting = DotsSetting.createByDefault();
        setting.setDotsForLongDrive(1);
        setting.setDotsForClosestToPin(2);
        setting.setDotsForSandSave(3);
        setting.setDotsForChipIn(4);
        setting.setDotsForOnePutt(5);
        setting.setDotsForGreenies(6);
        setting.setDotsForArnie(7);
        setting.setDotsForLowestScore(8);
        setting.setDotsForBirdie(9);
        setting.setDotsForEagle(10);
        setting.setDotsForAce(11);
        int expected = 1;
        for (DotsFiled kind : DotsFiled.values()) {
            assertEquals(kind.name(), expected++, DotsUtil.getDotsCount(setting, kind.name));
        }
        assertEquals(0, DotsUtil.getDotsCount(null, DotsFiled.BIRDIE.name));
    }
}
