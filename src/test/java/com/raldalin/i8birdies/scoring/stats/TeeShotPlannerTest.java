/*
 * Robolectric tests for the tee shot planner view, which shows one badge per side (left, middle,
 * right) holding an average score. The helpers reach each badge through the view tagged with its
 * Item and read the BadgeItemBinding stored on that view under ViewIds.viewIdSix. The tests fill
 * the view either through TeeShotPlannerUtils.populateStats, with stats and a hole par, or through
 * showStats. They then read back each badge's label text and colour.
 */
package com.raldalin.i8birdies.scoring.stats;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.scoring.stats.TeeShotPlannerView.Companion.Item;
import com.selvoza.framework.ViewIds;
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.BadgeItemBinding;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/**
 * The tee shot planner's average score after missing the fairway left, in the middle or right:
 * the better side is marked, values carry their sign, a side with no rounds shows a dash, and a
 * free user sees the locked sample.
 */
@RunWith(RobolectricTestRunner.class)
public class TeeShotPlannerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static BadgeItemBinding badge(TeeShotPlannerView view, Item item) {
        // If no view carries the item's tag this throws a NullPointerException, so a missing badge
        // fails the test at once.
        return (BadgeItemBinding) view.findViewWithTag(item).getTag(ViewIds.viewIdSix);
    }

    private String label(TeeShotPlannerView view, Item item) {
        // The label text as shown, including its sign and any trailing mark.
        return badge(view, item).label.getText().toString();
    }

    private int color(TeeShotPlannerView view, Item item) {
        return badge(view, item).label.getCurrentTextColor();
    }

    @Test
    public void theLowerSideIsMarkedBestAndAMissingSideShowsADash() {
        TeeShotPlannerView view = new TeeShotPlannerView(context);
        FairwayPerformanceStatsEntry stats = FairwayPerformanceStatsEntry.defaultValue()
                .setLeftValues(3, 10).setMiddleValues(-2, 10).setRightValues(8, 10);
        // Each value is the side's total over its round count, shown with one decimal and an
        // explicit sign: 3 / 10 = +0.3, -2 / 10 = -0.2, 8 / 10 = +0.8.
        TeeShotPlannerUtils.INSTANCE.populateStats(view, stats, 4, true);
        assertEquals("+0.3", label(view, Item.LEFT));
        assertEquals("-0.2", label(view, Item.MID));
        assertEquals("+0.8", label(view, Item.RIGHT));
        // Left and right are compared with each other: +0.3 is lower than +0.8, so left gets
        // bestColor and right otherColor. The middle's colour is not checked here.
        assertEquals(context.getColor(R.color.bestColor), color(view, Item.LEFT));
        assertEquals(context.getColor(R.color.otherColor), color(view, Item.RIGHT));

        stats = FairwayPerformanceStatsEntry.defaultValue().setLeftValues(0, 0).setMiddleValues(0, 10).setRightValues(5, 10);
        // The same view is refilled, so these asserts also show that a second populateStats call
        // replaces the earlier labels and colours.
        TeeShotPlannerUtils.INSTANCE.populateStats(view, stats, 5, true);
        // Left has 0 rounds, so there is no average to show. It gets a dash in noValueColor, and
        // right, at 5 / 10 = +0.5, becomes best even though the middle's 0.0 is lower.
        assertEquals("-", label(view, Item.LEFT));
        assertEquals(context.getColor(R.color.noValueColor), color(view, Item.LEFT));
        assertEquals(context.getColor(R.color.bestColor), color(view, Item.RIGHT));

        // a par 3 has no tee shot to compare
        TeeShotPlannerUtils.INSTANCE.populateStats(view, stats, 3, true);
        // With par 3 the right side shows a dash even though it has 10 rounds.
        assertEquals("-", label(view, Item.RIGHT));
    }

    @Test
    public void aFreeUserSeesTheLockedSampleInsteadOfTheirStats() {
        TeeShotPlannerView view = new TeeShotPlannerView(context);
        FairwayPerformanceStatsEntry stats = FairwayPerformanceStatsEntry.defaultValue()
                .setLeftValues(3, 10).setMiddleValues(-2, 10).setRightValues(8, 10);
        // showStats gets the same stats as the first test, yet the labels come from the sample, so
        // the user's own +0.3 and +0.8 never appear.
        view.showStats(stats, 4);
        // the sample's left side (10 over 10 rounds), with the premium mark after it
        assertEquals("+1.0 &", label(view, Item.LEFT));
        assertEquals("+1.7 &", label(view, Item.RIGHT));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
