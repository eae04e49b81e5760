/*
 * Drives the course filter sheet by taps and checks when its choices reach the ClubFilter3 it was
 * opened with. Each test opens a sheet on a host activity and passes a callback that counts
 * searches. A choice shows as selected only inside the sheet until Show Results copies it into the
 * filter and fires the callback once. Cancel leaves both the filter and the count as they were.
 * Clear All resets the event choices together with the others.
 */
package com.raldalin.i8birdies.course2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The course search filter sheet the course tab opens: it edits a copy and writes it back on Show Results. */
@RunWith(RobolectricTestRunner.class)
public class CourseFilterSheetTest {

    /**
     * An empty BaseActivity subclass gives the sheet a real activity to attach to.
     */
    public static class Host extends BaseActivity {
    }

    private BaseActivity host;
    /**
     * Counts calls of the callback passed to each sheet. A fresh test instance starts it at zero,
     * so it counts only this test's searches.
     */
    private int searches;

    @Before
    public void openHost() {
        ActivityTracker.markInitialized();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private CourseFilterSheet open(ClubFilter3 filter) {
        // The lambda returns Unit.INSTANCE because the sheet expects a Kotlin function that
        // returns Unit.
        CourseFilterSheet sheet = new CourseFilterSheet(host, filter, "course_tab", () -> { searches++; return kotlin.Unit.INSTANCE; });
        sheet.show();
        idle();
        return sheet;
    }

    /** Taps are debounced: let time pass before each one. */
    private static void tap(CourseFilterSheet sheet, int id) {
        idle();
        sheet.findViewById(id).performClick();
    }

    private static void idle() {
        // Moves the main looper's clock on one second and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean shownSelected(CourseFilterSheet sheet, int id) {
        // Selection is read from the text colour alone: any colour other than black counts as
        // selected.
        return ((TextView) sheet.findViewById(id)).getCurrentTextColor() != Color.BLACK;
    }

    @Test
    public void chosenOptionsReachTheSearchOnlyThroughShowResults() {
        ClubFilter3 filter = new ClubFilter3();
        CourseFilterSheet sheet = open(filter);
        tap(sheet, R.id.coursePublic);
        tap(sheet, R.id.ratingFour);
        tap(sheet, R.id.eventTournament);
        assertTrue(shownSelected(sheet, R.id.coursePublic));
        // The sheet edits its own copy, so the filter's type stays null while choices are only
        // shown.
        assertNull("nothing is applied before Show Results", filter.getTypeFilter());

        // A second tap on the chosen value clears its group.
        tap(sheet, R.id.coursePublic);
        assertFalse(shownSelected(sheet, R.id.coursePublic));
        tap(sheet, R.id.showResults);

        // Only the Show Results tap fired the callback; the option taps before it did not search.
        assertEquals(1, searches);
        // Public was tapped twice, so its group was cleared and the type filter stays null after
        // Show Results.
        assertNull(filter.getTypeFilter());
        assertEquals(ClubFilter3.CourseRatingFilter.FOUR_PLUS, filter.getCourseRatingFilter());
        assertTrue(filter.getSocialEventOption().isWithTournament());
        // The applied rating and event are enough for hasAnyFilter to report a filter.
        assertTrue(ClubFilterLabelsKt.hasAnyFilter(filter));

        // Reopening on the same filter must show the applied rating as chosen. Tapping it again
        // and then Cancel must leave both the rating and the search count unchanged.
        CourseFilterSheet again = open(filter);
        assertTrue("a new sheet starts from the applied filter", shownSelected(again, R.id.ratingFour));
        tap(again, R.id.ratingFour);
        tap(again, R.id.cancel);
        assertEquals(ClubFilter3.CourseRatingFilter.FOUR_PLUS, filter.getCourseRatingFilter());
        assertEquals(1, searches);
    }

    @Test
    public void clearAllAlsoClearsTheEventChoices() {
        ClubFilter3 filter = new ClubFilter3();
        // The event option starts with tournament on, the first argument, so the sheet must open
        // with that choice shown.
        filter.setSocialEventOption(new ClubFilter3.SocialEventOption(true, false));
        CourseFilterSheet sheet = open(filter);
        assertTrue(shownSelected(sheet, R.id.eventTournament));

        tap(sheet, R.id.clearAll);
        assertFalse(shownSelected(sheet, R.id.eventTournament));
        tap(sheet, R.id.eventLeague);
        assertTrue(shownSelected(sheet, R.id.eventLeague));
        tap(sheet, R.id.showResults);

        // After Clear All and Show Results, the tournament choice that was there at opening is off
        // in the filter.
        assertFalse(filter.getSocialEventOption().isWithTournament());
        assertTrue("the league shown chosen is applied", filter.getSocialEventOption().isWithLeague2());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
