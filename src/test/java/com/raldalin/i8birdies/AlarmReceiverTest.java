/*
 * Fires the practice reminder alarm for step 7 twice, first signed in as a coach, then as a
 * student, and inspects the notifications posted. inBackground must run first: it empties
 * ActivityTracker's static record list, then starts and stops a host screen so no activity counts
 * as in front. fire sends the alarm broadcast and idles the main looper so the receiver runs
 * before the notification manager is read. tearDown drains background work and logs out.
 */
package com.raldalin.i8birdies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.crypto.AesCipher;
import app.ui.binding.BindingsAToPlTest;
import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.manager.UserManager;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The practice reminder alarm: a student gets the step's notification opening the golf school; others get none. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private static List<Notification> fire(int step) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(AlarmReceiver.createIntent(step));
        shadowOf(Looper.getMainLooper()).idle();
        // getAllNotifications returns every notification posted so far, so the student's count of
        // 1 also shows the coach got none.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void logIn(GolfSchoolIdentity identity) {
        NameCard card = new NameCard(new UserId("student-1"));
        card.setFirstName("Sam");
        card.setCurrentIdentity(identity);
        // A fresh AES key is generated for each login. The only difference between the two logins
        // is the identity on the card.
        UserManager.INSTANCE.login(card, "token", AesCipher.generate(), null, null, null, null, 0, 0);
    }

    /** The app is in the background: no screen of an earlier test (live or not) counts as in front. */
    static void inBackground() throws Exception {
        // The records list is static and outlives each test, so it is reached by reflection and
        // cleared.
        java.lang.reflect.Field records = ActivityTracker.class.getDeclaredField("activityRecords");
        records.setAccessible(true);
        ((List<?>) records.get(null)).clear();
        ActivityTracker.markInitialized();
        // Driving the activity through setup, pause and stop leaves the tracker with a screen that
        // has gone to the background.
        Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().pause().stop();
    }

    @Test
    public void theStudentsSeventhDayReminderOpensTheGolfSchool() throws Exception {
        inBackground();
        // A coach gets no notification for the same step.
        logIn(GolfSchoolIdentity.COACH);
        assertEquals(0, fire(7).size());

        logIn(GolfSchoolIdentity.STUDENT);
        List<Notification> shown = fire(7);
        assertEquals(1, shown.size());
        Notification reminder = shown.get(0);
        // The title uses the card's first name, and the text carries the step number 7.
        assertEquals("Sam, time to practice", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Practice reminder desc 7", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent of the content PendingIntent is what a tap would launch: the golf
        // school deep link, tagged as a practice-log notification.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals("i8birdies://golfSchool", tap.getDataString());
        assertEquals("PRACTICE_LOG", tap.getStringExtra("EXTRA_NOTIFICATION_TYPE"));
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
