/*
 * Walks a search from start to confirmation across three screens. A host activity starts
 * TeeTimeSummariesActivity as the payment flow does; the first screen shows a CourseTimeFragment,
 * and the test hands its SummariesCallback a built response with two clubs. Clicking a course row
 * yields an intent that opens a second TeeTimeSummariesActivity showing a TeeTimeListFragment,
 * whose TeeTimesCallback gets one tee time with two rates. Clicking a rate row starts
 * ConfirmTeeTimeOrderActivity with that rate and club. club, summary and rate build the server's
 * data, and shownFragment waits for the screen's own request before its answer is delivered.
 */
package com.raldalin.i8birdies.teetime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.teetime.activity.ConfirmTeeTimeOrderActivity;
import com.raldalin.i8birdies.teetime.activity.TeeTimeSummariesActivity;
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.misc.DateTime;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRateId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSummary;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.domain.vendorclub.VendorClubId;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimesResponseData;
import com.selvoza.golf.common.bean.request.teetime.SearchTeeTimeSummariesResponseData;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * A tee-time search, opened as the payment screen opens it (around where the golfer is): it lists
 * the courses with tee times, a course lists its times with their rates, and a rate goes to the
 * order's confirmation. The server's answers are handed to the screens' requests once the requests
 * they sent (nothing answers them here) have ended.
 */
@RunWith(RobolectricTestRunner.class)
public class TeeTimeSearchTest {

    /**
     * A fixed location set through LocationService's mock gives the search a known position
     * without a real provider; the tracker is marked before any activity is built.
     */
    @Before
    public void golferHasAFix() {
        ActivityTracker.markInitialized();
        Location fix = new Location("gps");
        fix.setLatitude(25.03);
        fix.setLongitude(121.56);
        LocationService.setMockLocation(fix);
    }

    @After
    public void tearDown() throws Exception {
        // The mock is cleared so a later test doesn't inherit this location.
        LocationService.setMockLocation(null);
        BackgroundWork.drain();
    }

    /**
     * Course ids are the club id plus the index, so club c1 with two names gets c1-0 and c1-1;
     * each Course2 gets null as its third argument.
     */
    private static ClubBrief2 club(String id, String name, String... courses) {
        ClubBrief2 club = new ClubBrief2(new ClubId(id));
        club.setName(name);
        Course2[] list = new Course2[courses.length];
        for (int i = 0; i < courses.length; i++) {
            list[i] = new Course2(new CourseId(id + "-" + i), courses[i], null);
        }
        club.setCourses(Arrays.asList(list));
        return club;
    }

    /**
     * course is an index into the club's courses: summary(pines, 1, 12) points at c1-1, South,
     * with twelve tee times. processClubInfo gets the club so a row can show its club and course
     * names.
     */
    private static TeeTimeSummary summary(ClubBrief2 club, int course, int teeTimes) {
        TeeTimeSummary summary = new TeeTimeSummary(new VendorClubId(ClubVendor.GOLF_NOW, club.getId().getId()), teeTimes,
                DateTimeRange.ofOneDay("2030-05-04"), null, 0, 0, false);
        summary.setClubId(club.getId());
        summary.setCourseId(club.getCourses().get(course).getId());
        summary.processClubInfo(club, null, null);
        return summary;
    }

    /**
     * The public offer is set 1000 cents above the price, so a 4500 rate has a public offer of
     * 5500; every rate takes 2 to 4 players over 18 holes.
     */
    private static TeeTimeRate rate(String id, String name, long cents) {
        TeeTimeRate rate = new TeeTimeRate(new TeeTimeRateId(id));
        rate.setName(name);
        rate.setHoleCount(18);
        rate.setSupportedPlayerCounts(Arrays.asList(2, 3, 4));
        PaymentFee fee = PaymentFee.newPaymentFee(Money.of(cents), null, null, null, null);
        fee.setPublicOffer(Money.of(cents + 1000));
        rate.setPaymentFee(fee);
        return rate;
    }

    private static void idle() {
        // idleFor moves the main looper's clock on by one second and runs everything due by then,
        // including delayed posts a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this
        // works only for rows on screen after an idle.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The fragment is looked up first; then the executors are waited on and the looper idled, so
     * the request the screen sent has ended before the test calls the fragment's callback.
     */
    private static Fragment shownFragment(TeeTimeSummariesActivity screen) throws Exception {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The request the screen sent has ended before the answer is handed over.
        BackgroundWork.waitForExecutors();
        idle();
        return fragment;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsCoursesThenACoursesTimesThenConfirmsTheTappedRate() throws Exception {
        BindingsAToPlTest.HostActivity payment = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // startWithResult only records the intent on the host's shadow, since Robolectric doesn't
        // launch started activities; the test builds the screen from that intent itself.
        TeeTimeSummariesActivity.startWithResult(payment, true);
        TeeTimeSummariesActivity results = Robolectric.buildActivity(TeeTimeSummariesActivity.class,
                shadowOf(payment).getNextStartedActivity()).setup().get();
        idle();
        CourseTimeFragment courses = (CourseTimeFragment) shownFragment(results);

        ClubBrief2 pines = club("c1", "Pine Hills", "North", "South");
        ClubBrief2 lake = club("c2", "Lakeside", "Lake");
        // The callback is called directly with a null call and a response wrapping the two
        // summaries, as if the server had answered; Pine Hills' South course with 12 tee times
        // comes first.
        new CourseTimeFragment.SummariesCallback(courses).onResponse(null, new ApiResponse(
                new SearchTeeTimeSummariesResponseData(Arrays.asList(summary(pines, 1, 12), summary(lake, 0, 1)))));
        idle();
        RecyclerView list = results.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // A row shows the club name, then the course name in parentheses, and the count text uses
        // the singular for 1.
        assertEquals("Pine Hills (South)", text(row(list, 0), R.id.course_name));
        assertEquals("12 tee times", text(row(list, 0), R.id.tee_time_count_text));
        assertEquals("1 tee time", text(row(list, 1), R.id.tee_time_count_text));
        assertEquals(View.GONE, results.findViewById(R.id.empty_text).getVisibility());

        // A course opens its tee times on the searched day.
        row(list, 0).performClick();
        // The click started an activity whose intent carries goto_coursetime true and a search
        // item holding the club and the chosen course's id, c1-1.
        Intent opened = shadowOf(results).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra("goto_coursetime", false));
        TeeTimeSearchItem course = (TeeTimeSearchItem) opened.getSerializableExtra("search_item");
        assertEquals(pines.getId(), course.getClubBrief().getId());
        assertEquals(pines.getCourses().get(1).getId(), course.getCourseId());
        // The same activity class is opened again from that intent, and the test expects the
        // extras to make it show a TeeTimeListFragment.
        TeeTimeSummariesActivity timesScreen = Robolectric.buildActivity(TeeTimeSummariesActivity.class, opened)
                .setup().get();
        idle();
        TeeTimeListFragment times = (TeeTimeListFragment) shownFragment(timesScreen);

        // One tee time with two rates gives two list rows, so the item count of 2 counts rates,
        // not tee times.
        TeeTime teeTime = new TeeTime(new VendorClubId(ClubVendor.GOLF_NOW, "c1"), new DateTime("2030-05-04", "07:30:00"),
                Arrays.asList(2, 3, 4), false, Arrays.asList(rate("r1", "Walking", 4500), rate("r2", "With cart", 6000)));
        // processClubInfo ties the tee time to the club and course id, and the screen's header
        // then shows the course name South.
        teeTime.processClubInfo(pines.getId(), course.getCourseId());
        GetTeeTimesResponseData answer = new GetTeeTimesResponseData(Collections.singletonList(teeTime));
        answer.setClubBrief(pines);
        new TeeTimeListFragment.TeeTimesCallback(times).onResponse(null, new ApiResponse(answer));
        idle();
        list = timesScreen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("With cart", text(row(list, 1), R.id.rate_name_text));
        assertEquals("South", ((TextView) timesScreen.findViewById(R.id.course_name)).getText().toString());

        // The tapped rate is the one the order confirms.
        row(list, 1).performClick();
        Intent confirm = shadowOf(timesScreen).getNextStartedActivity();
        assertEquals(ConfirmTeeTimeOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // Row 1 is the second rate, so the confirm intent's teetimeRate must have id r2, not r1.
        assertEquals(new TeeTimeRateId("r2"), ((TeeTimeRate) confirm.getSerializableExtra("teetimeRate")).getId());
        assertEquals(pines.getId(), ((ClubBrief2) confirm.getSerializableExtra("clubBrief")).getId());
    }
}
