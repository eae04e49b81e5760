/*
 * Checks how the photo grid's load-more listener handles a page the server refuses. A signed-in
 * user opens the photo screen of a different user and sets "page2" as the page cursor. An
 * error-coded answer is then fed straight to the listener's `onResponse`, and the test expects the
 * cursor to stay "page2".
 */
package com.raldalin.i8birdies.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.GetUserMediasRequestData;
import com.selvoza.golf.common.bean.request.user.GetUserMediasResponseData;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo grid's load-more answer: a page the server refuses with an error code is a failed load-more. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPhotoActivityLoadMoreListenerTest {

    /**
     * Runs before each test: the tracker is marked initialized and user u1 is signed in before any
     * activity is built.
     */
    @Before
    public void signIn() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Logs out before draining, after each test.
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    @Test
    public void errorCodeKeepsTheNextPage() throws Exception {
        UserId userId = new UserId("u2");
        // The screen is opened for u2, a different user from the signed-in u1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerPhotoActivity.class).putExtra("USER_ID", userId);
        PlayerPhotoActivity activity = Robolectric.buildActivity(PlayerPhotoActivity.class, intent).setup().get();
        // Runs the work that setup posted to the main looper, so that the cursor set on the next
        // line is not followed by pending startup tasks.
        shadowOf(Looper.getMainLooper()).idle();
        activity.setNextPage("page2");

        // The listener gets two nulls and the activity; the request asks for "page2", and the
        // response carries the NO_ACCESS error code instead of media.
        new PlayerPhotoActivityLoadMoreListener(null, null, activity).onResponse(
                CommonApiRequestUtil.createRequest(new GetUserMediasRequestData("page2", userId)),
                new ApiResponse(new GetUserMediasResponseData(GetUserMediasResponseData.ErrorCode.NO_ACCESS)));

        // A refused page leaves the cursor where it was.
        assertEquals("page2", activity.getNextPage());
    }
}
