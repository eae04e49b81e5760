/*
 * Checks that the push handler applies a new-notification push's unread count to `DataManager`.
 * The same `PushMessage` is passed to `showPushMessage` twice, and the main looper is idled after
 * each call before the count is read. The second value replaces the first.
 */
package com.raldalin.i8birdies.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.raldalin.i8birdies.manager.DataManager;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Push messages fetched by the poller are handed to the app's push handler, which updates what the app shows. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceImplTest {

    @Test
    public void newNotificationPushSetsTheUnreadCount() {
        Context app = RuntimeEnvironment.getApplication();
        // A new handler instance, called directly with the application context.
        PushServiceImpl service = new PushServiceImpl();
        PushMessage message = new PushMessage(new UserId("u1"), PushMessage.Type.NEW_NOTIFICATION);
        message.setUnreadCount(7);
        service.showPushMessage(app, message);
        // The count is read only after the main looper's pending tasks have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, DataManager.INSTANCE.getUnreadCount());

        // The same message, now with 2: the expected count is 2, not 7 + 2 = 9, so each push sets
        // the count rather than adding to it.
        message.setUnreadCount(2);
        service.showPushMessage(app, message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, DataManager.INSTANCE.getUnreadCount());
    }

    /**
     * JUnit runs this after every test.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
