/*
 * Checks that a default Peoria handicap setting throws ApiException when given two holes for an
 * 18-hole tournament. It also checks that after the rejected call the setting still cannot
 * announce holes.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PeoriaHandicapRoundSettingTest {

    @Test
    public void holesOfTheWrongCountCannotBeAnnounced() {
        Tournament tournament = new Tournament();
        // The tournament gets 18 hole entries, all null.
        tournament.setHoleInfos(Collections.<HoleInfo>nCopies(18, null));
        PeoriaHandicapRoundSetting setting = PeoriaHandicapRoundSetting.createDefault();

        try {
            setting.validateAndSetHoles(tournament, Arrays.asList(0, 1));
            fail("two holes on 18 were taken");
        } catch (ApiException expected) {
        }

        // The rejected call must leave the setting unable to announce holes.
        assertFalse(setting.canAnnounceHoles());
    }
}
