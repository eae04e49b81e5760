/*
 * Checks how a Firebase Cloud Messaging push is turned into a system notification and where a tap
 * on it leads. `setUp` clears tracked activities, signs in u1, registers the push listener and
 * starts the service. Each test feeds `onMessageReceived` a `RemoteMessage` built by `push`, then
 * reads posted notifications from the shadow `NotificationManager` and each one's saved tap
 * intent. The tests cover a push with a link, the override for a cancelled subscription, a push
 * with no link, and pushes for another account or after logout, which post nothing.
 */
package com.raldalin.i8birdies.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.lifecycle.ActivityTracker;
import app.resources.UiHelpersKt;

import com.google.firebase.messaging.RemoteMessage;
import com.raldalin.i8birdies.activity.SplashActivity;
import com.raldalin.i8birdies.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.raldalin.i8birdies.BackgroundWork;

/** A push from Firebase Cloud Messaging becomes a notification whose tap opens the push's link. */
@RunWith(RobolectricTestRunner.class)
public class FcmListenerServiceTest {

    /**
     * Built before each test by Robolectric, with its lifecycle started.
     */
    private FcmListenerService service;

    @Before
    public void setUp() {
        // the app is in the background: no screen of an earlier test counts as open
        for (Activity left : ActivityTracker.findActivities(Activity.class)) ActivityTracker.removeActivity(left);
        // What a successful login does: the user is stored, then the push listener is registered.
        TestLogin.logIn("u1");
        // Runs after the login, in the same order as a real sign-in.
        UiHelpersKt.registerPushListener();
        service = Robolectric.setupService(FcmListenerService.class);
    }

    @After
    public void tearDown() {
        TestLogin.logOut();
    }

    /**
     * Every push carries the user id, the type, the alert text and a foreground flag. The
     * deepLinking key is added only when a link is given, so null means no link key at all.
     */
    private static RemoteMessage push(String userId, String type, String link) {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("type", type);
        data.put("alert", "Bob replied to your post");
        data.put("needShowInForeground", "true");
        if (link != null) data.put("deepLinking", link);
        return new RemoteMessage("sender", data, null);
    }

    /**
     * Every notification posted so far in this test, as recorded by the Robolectric shadow.
     */
    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * The intent saved inside the notification's content `PendingIntent`, which is what a tap
     * would send.
     */
    private static Intent tapIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushWithALinkOpensTheLink() {
        service.onMessageReceived(push("u1", "NEW_REPLY", "i8birdies://feed/detail?id=m1"));
        List<Notification> notifications = shown();
        assertEquals(1, notifications.size());
        Intent tap = tapIntent(notifications.get(0));
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("i8birdies://feed/detail?id=m1", tap.getDataString());
        // The push type is passed along to the opened screen as an extra.
        assertEquals("NEW_REPLY", tap.getStringExtra("EXTRA_NOTIFICATION_TYPE"));
        assertEquals("Bob replied to your post",
                notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void linkRulesByPayload() {
        // a cancelled subscription always opens the win-back offer
        service.onMessageReceived(push("u1", "SUBSCRIPTION_CANCELED", "i8birdies://feed"));
        // no link: the app is opened from its start
        service.onMessageReceived(push("u1", "NEW_FRIEND", null));
        List<Notification> notifications = shown();
        // Two notifications are posted; the loop checks by content, so their order does not
        // matter.
        assertEquals(2, notifications.size());
        boolean winback = false;
        boolean splash = false;
        for (Notification n : notifications) {
            Intent tap = tapIntent(n);
            winback |= "i8birdies://me/winback".equals(tap.getDataString());
            // The linkless push must target SplashActivity by component and still carry its type.
            splash |= tap.getComponent() != null
                    && SplashActivity.class.getName().equals(tap.getComponent().getClassName())
                    && "NEW_FRIEND".equals(tap.getStringExtra("EXTRA_NOTIFICATION_TYPE"));
        }
        assertTrue(winback);
        assertTrue(splash);
    }

    @Test
    public void pushForAnotherAccountOrWhileLoggedOutIsDropped() {
        // u2 is not the signed-in u1.
        service.onMessageReceived(push("u2", "NEW_REPLY", "i8birdies://feed"));
        TestLogin.logOut();
        // This push is for u1 again but arrives after logout.
        service.onMessageReceived(push("u1", "NEW_REPLY", "i8birdies://feed"));
        assertEquals(0, shown().size());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
