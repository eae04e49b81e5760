/*
 * Feeds GcmService two legacy pushes that differ only in their userId, one for another user and
 * one for the user TestLogin signed in. It then reads what the NotificationManager shadow
 * recorded: exactly one notification, whose text is the alert and whose content intent starts
 * SplashActivity. The @After drains screens and executors first and only then signs out.
 */
package com.raldalin.i8birdies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.raldalin.i8birdies.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A legacy GCM push for the signed-in user shows its alert, opening the app; one for another user is dropped. */
@RunWith(RobolectricTestRunner.class)
public class GcmServiceTest {

    /**
     * Builds the data bundle the service reads: a NEW_REPLY type, the user the push is addressed
     * to, and the alert text the notification must show.
     */
    private static Bundle push(String userId) {
        Bundle data = new Bundle();
        data.putString("type", "NEW_REPLY");
        data.putString("userId", userId);
        data.putString("alert", "Bob replied to your post");
        return data;
    }

    @Test
    public void thePushOfTheSignedInUserShowsItsAlert() throws Exception {
        AlarmReceiverTest.inBackground();
        TestLogin.logIn("u1");
        GcmService service = Robolectric.setupService(GcmService.class);

        // The two bundles are alike except for userId, so a count of one afterwards means only one
        // of them produced a notification.
        service.onMessageReceived("sender", push("u2"));
        service.onMessageReceived("sender", push("u1"));

        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Bob replied to your post", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The pending intent's saved intent names SplashActivity, so a tap starts the app from its
        // splash screen.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
