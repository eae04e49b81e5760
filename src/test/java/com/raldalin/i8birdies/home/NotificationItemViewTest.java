/*
 * Builds an arena group invitation card on a plain host screen, taps its decline button and checks
 * that the latest toast is not the invitation-accepted message. The backend is started after the
 * host screen is up. The test then waits for background executors and idles the main looper in
 * turns. This lets any request the tap starts, and its reply on the main thread, complete before
 * the check.
 */
package com.raldalin.i8birdies.home;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The in-app notification cards and what their buttons answer. */
@RunWith(RobolectricTestRunner.class)
public class NotificationItemViewTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void declineOnAnArenaGroupInvitationDoesNotAcceptIt() throws Exception {
        ActivityTracker.markInitialized();
        // The host screen gets only a title extra, enough for it to start.
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.start();
        NameCard inviter = new NameCard(new UserId("inviter-1"));
        inviter.setFirstName("Bo");
        PushMessage invitation = new PushMessage(new UserId("me-1"), PushMessage.Type.NEW_GOLF_ARENA_GROUP_INVITATION);
        invitation.setNameCard(inviter);
        invitation.setGolfArenaGroupId(new GolfArenaGroupId("group-1"));
        NotificationItemView card = new NotificationItemView(screen, null, 0).bindMessage(invitation);

        // The buttons take a tap only 500 ms after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.getBind().tvCancel.performClick();
        // Fifty rounds of waiting for executors and then idling the looper give chained background
        // and main-thread steps room to finish; the count is fixed, not a condition.
        for (int i = 0; i < 50; i++) {
            BackgroundWork.waitForExecutors();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Rules out only the accepted toast; a missing toast or any other text passes.
        assertNotEquals(screen.getString(R.string.arena_invitation_accepted), ShadowToast.getTextOfLatestToast());
    }
}
