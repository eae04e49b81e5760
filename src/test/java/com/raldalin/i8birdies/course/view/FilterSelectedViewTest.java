/*
 * Checks that FilterSelectedView replaces its rows, rather than adding to them, when it is given
 * the same items twice.
 */
package com.raldalin.i8birdies.course.view;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter's grid of choices: setting the items again shows them once. */
@RunWith(RobolectricTestRunner.class)
public class FilterSelectedViewTest {

    @Test
    public void settingTheItemsAgainReplacesTheRows() {
        FilterSelectedView view = new FilterSelectedView(RuntimeEnvironment.getApplication());
        view.setItemData(2, Lists.newArrayList("Par 3", "Par 4", "Par 5", "Par 6"), true, 0, 0);
        view.setItemData(2, Lists.newArrayList("Par 3", "Par 4", "Par 5", "Par 6"), true, 0, 0);

        // Four items with 2 as the first argument give two child rows. If the second call added
        // rows instead of replacing them, the view would hold four.
        assertEquals(2, view.getChildCount());
    }
}
