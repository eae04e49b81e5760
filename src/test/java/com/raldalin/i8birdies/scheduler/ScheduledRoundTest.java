/*
 * Checks the tee-time formatter under the device's 12-hour and 24-hour settings, and the first two
 * steps of scheduling a round. Times come from a fixed calendar day in the default time zone. The
 * clock setting is written into the test application's system settings before formatting. The flow
 * test builds the timestamp step with club and course extras and taps next. It checks that the
 * started intent carries both ids and a timestamp one day ahead, then builds the settings step
 * from that intent and checks its time label.
 */
package com.raldalin.i8birdies.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;
import app.util2.Clock;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Scheduling a round: the time picked in the first step reaches the settings step; tee times as shown. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledRoundTest {

    /**
     * Returns a millisecond time on a fixed day at the given hour and minute with zero seconds, in
     * the default time zone. Calendar.set does not clear MILLISECOND, so milliseconds are left
     * from the current instant.
     */
    private static long at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2027, Calendar.MARCH, 4, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    private static void use24Hours(boolean on) {
        // Writes TIME_12_24 as "24" or "12", and the formatter's output in the tests switches with
        // this value.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.TIME_12_24, on ? "24" : "12");
    }

    @Test
    public void teeTimeInTwelveAndTwentyFourHourClocks() {
        use24Hours(false);
        // In 12-hour mode, 13:05 shows as 1:05 followed by two spaces and a capitalized Pm.
        // Midnight 0:30 shows as 12:30 Am and noon as 12:00 Pm, so hours 0 and 12 both map to 12.
        assertEquals("1:05  Pm", ScheduledRoundHelper.INSTANCE.formatTimeOf(at(13, 5)));
        assertEquals("12:30  Am", ScheduledRoundHelper.INSTANCE.formatTimeOf(at(0, 30)));
        assertEquals("12:00  Pm", ScheduledRoundHelper.INSTANCE.formatTimeOf(at(12, 0)));
        use24Hours(true);
        assertEquals("13:05", ScheduledRoundHelper.INSTANCE.formatTimeOf(at(13, 5)));
        // In 24-hour mode the hour has no leading zero (7:09, not 07:09), while minutes keep two
        // digits.
        assertEquals("7:09", ScheduledRoundHelper.INSTANCE.formatTimeOf(at(7, 9)));
    }

    @Test
    public void firstStepPassesTomorrowAndTheCourseToTheSettingsStep() {
        ActivityTracker.markInitialized();
        use24Hours(true);
        ClubId clubId = new ClubId("club-9");
        CourseId courseId = new CourseId("course-9");
        Intent first = new Intent(RuntimeEnvironment.getApplication(), CreateScheduledRoundTimestampActivity.class)
                .putExtra("CLUB_ID", clubId).putExtra("COURSE_ID", courseId);
        // This value and Clock.now() after the tap bracket the moment step one read the clock,
        // which gives the expected timestamp range.
        long before = Clock.now();
        CreateScheduledRoundTimestampActivity step1 =
                Robolectric.buildActivity(CreateScheduledRoundTimestampActivity.class, first).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the button's tap debounce

        step1.findViewById(R.id.nextTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent second = shadowOf(step1).getNextStartedActivity();
        assertEquals(CreateScheduledRoundOthersSettingActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(clubId, second.getSerializableExtra("CLUB_ID"));
        assertEquals(courseId, second.getSerializableExtra("COURSE_ID"));
        long timestamp = second.getLongExtra("TIMESTAMP", 0);
        // For example, if before is 1,000 and the later Clock.now() is 1,050, the timestamp must
        // fall between 86,401,000 and 86,451,050.
        assertTrue(timestamp >= before + 86_400_000L && timestamp <= Clock.now() + 86_400_000L);

        CreateScheduledRoundOthersSettingActivity step2 =
                Robolectric.buildActivity(CreateScheduledRoundOthersSettingActivity.class, second).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView time = step2.findViewById(R.id.timeTv);
        // The settings step must show the passed timestamp formatted as the helper formats it,
        // here in 24-hour mode. endsWith allows a prefix before it.
        assertTrue(time.getText().toString().endsWith(ScheduledRoundHelper.INSTANCE.formatTimeOf(timestamp)));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
