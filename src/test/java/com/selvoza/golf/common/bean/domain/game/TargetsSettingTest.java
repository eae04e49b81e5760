/*
 * Checks that three players added to a default targets setting each get a target of zero.
 */
package com.selvoza.golf.common.bean.domain.game;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class TargetsSettingTest {

    @Test
    public void playersAddedToDefaultSettingGetZeroTargets() {
        TargetsSetting setting = TargetsSetting.createByDefault();

        setting.roundPlayersAdded(3);

        assertEquals(Arrays.asList(0, 0, 0), setting.getTargets());
    }
}
