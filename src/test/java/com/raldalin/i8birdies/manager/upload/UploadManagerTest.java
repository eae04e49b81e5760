/*
 * Exercises the shared UploadManager queue. Tasks added while signed in are merged per task class,
 * stamped with the user's token and written to the "uploadManager" preferences under
 * "waitingQueue". Tasks added with no signed-in user, or with another user's token, are not kept.
 * The last test calls RoundManager with a round id that was never stored.
 */
package com.raldalin.i8birdies.manager.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.manager.RoundManager;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.misc.FeedBackRequestData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The upload queue: the signed-in user's tasks are queued (merged by kind) and stored; others are dropped. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private final UploadManager uploads = UploadManager.instance;

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void tasksOfTheSignedInUserAreQueuedAndStored() {
        TestUser.signIn();

        uploads.addTask(new UserDataUploadTask());
        // Adding the same kind of task twice leaves one waiting task.
        uploads.addTask(new UserDataUploadTask());

        assertEquals(1, uploads.getTasksByClass(UserDataUploadTask.class, false).size());
        // The task takes the signed-in user's token, which is token-1 from TestUser.signIn.
        assertEquals("token-1", uploads.getWaitingTask(UserDataUploadTask.class).getUserToken());
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("uploadManager", Context.MODE_PRIVATE)
                .getString("waitingQueue", "");
        // The stored text is the failure message, so a failure shows what was written.
        assertTrue(stored, stored.contains("UserDataUploadTask"));
    }

    @Test
    public void tasksWithoutThatUserAreDropped() {
        // With the upload thread stopped, a kept task would stay waiting, so null means the task
        // was dropped.
        uploads.stopUploadThread();
        uploads.addTask(new UserDataUploadTask());
        assertNull("signed out", uploads.getWaitingTask(UserDataUploadTask.class));

        TestUser.signIn();
        UserDataUploadTask otherUsers = new UserDataUploadTask();
        otherUsers.setUserToken("token-of-someone-else");
        // A token that is not the signed-in user's gets the task dropped.
        uploads.addTask(otherUsers);
        assertNull("another user's task", uploads.getWaitingTask(UserDataUploadTask.class));
    }

    @Test
    public void twoFeedbacksWaitingToBeSentAreBothKept() {
        // Feedback sent twice before the upload runs: both messages stay queued for sending, not neither.
        TestUser.signIn();

        uploads.addTask(new FeedbackUploadTask(new FeedBackRequestData("The green speeds are wrong", false)));
        uploads.addTask(new FeedbackUploadTask(new FeedBackRequestData("Please add my home course", false)));

        // The two feedbacks share one task, yet both texts are stored.
        assertEquals(1, uploads.getTasksByClass(FeedbackUploadTask.class, false).size());
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("uploadManager", Context.MODE_PRIVATE)
                .getString("waitingQueue", "");
        assertTrue(stored, stored.contains("The green speeds are wrong"));
        assertTrue(stored, stored.contains("Please add my home course"));
    }

    @Test
    public void markingARoundNoLongerStoredDoesNothing() {
        // An old round upload naming a round since deleted from the phone is converted without a crash.
        TestUser.signIn();
        LocalRoundId deleted = new LocalRoundId("deleted-round");

        // The id names no stored round, so getRound is still null afterwards.
        RoundManager.instance.markRoundsVersionOne(Collections.singletonList(deleted));

        assertNull(RoundManager.instance.getRound(deleted));
    }
}
