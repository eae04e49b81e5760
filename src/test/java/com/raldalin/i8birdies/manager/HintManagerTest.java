/*
 * Toggles tab hints on the shared HintManager. It checks that MORE tracks whether any other hint
 * is set, and that clearHints turns all of them off.
 */
package com.raldalin.i8birdies.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.manager.HintManager.HintType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The red hints of the home tabs, kept in preferences: "more" is on while any of the others is. */
@RunWith(RobolectricTestRunner.class)
public class HintManagerTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    /**
     * This is the shared instance, and the test ends by clearing every hint.
     */
    private final HintManager hints = HintManager.instance;

    @Test
    public void moreFollowsTheOtherHints() {
        hints.setHint(HintType.NEW_FRIENDS, true);
        hints.setHint(HintType.NEW_ROUNDS, true);
        assertTrue(hints.isHintSet(HintType.MORE));

        hints.setHint(HintType.NEW_FRIENDS, false);
        // With one of the two hints cleared, MORE stays on.
        assertTrue("new rounds still shown", hints.isHintSet(HintType.MORE));
        hints.setHint(HintType.NEW_ROUNDS, false);
        assertFalse(hints.isHintSet(HintType.MORE));

        hints.setHint(HintType.NEW_GROUPS, true);
        // clearHints turns off the hint that was set, and MORE with it.
        hints.clearHints();
        assertFalse(hints.isHintSet(HintType.NEW_GROUPS));
        assertFalse(hints.isHintSet(HintType.MORE));
    }
}
