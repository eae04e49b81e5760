/*
 * Two tests of the school video player. The first opens it with a NORMAL source type and a video
 * id. It checks that the control view shows a 1.0X speed label, that the close button is shown and
 * that the back button is hidden. The second starts the backend, registers and logs in a new
 * account, and starts a practice plan tutorial with an empty video list. It then waits for
 * executors, the main looper and ten more seconds of looper time, and checks that the screen is
 * still open with its close button shown. @After logs out and drains background work.
 */
package com.raldalin.i8birdies.school.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.crypto.AesCipher;
import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.UserManager;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanTutorialVideoInfo;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** A school video plays with a close button and its playback speed shown in the player's controls. */
@RunWith(RobolectricTestRunner.class)
public class SchoolVideoPlayerActivityTest {

    @Test
    public void aVideoShowsItsSpeedAndCloseButton() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        Intent intent = new Intent().putExtra("EXTRA_NAME_SOURCE_TYPE", SchoolMainTab.NORMAL)
                .putExtra("EXTRA_DATA", new VideoId("v1"));
        SchoolVideoPlayerActivity activity = Robolectric.buildActivity(SchoolVideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // The speed label is looked up inside videoControlView, so only the player's own controls
        // count.
        TextView speed = activity.findViewById(R.id.videoControlView).findViewById(R.id.exo_speed);
        // isShown also needs every ancestor to be visible, so a visible label inside a hidden
        // control bar would fail.
        assertTrue(speed.isShown());
        // With no change to the playback rate, the label reads 1.0X.
        assertEquals("1.0X", speed.getText().toString());
        assertTrue(activity.findViewById(R.id.closeIm).isShown());
        assertFalse(activity.findViewById(R.id.backIm).isShown());
    }

    @Test
    public void aTutorialWhoseServerHasNoVideosStaysOpenAndOffersClose() throws Exception {
        ActivityTracker.markInitialized();
        TestBackend.start();
        // the stand-in answers only sessions it issued: a new account of its own, signed in
        TestLogin.logOut();
        RegisterRequestData register = new RegisterRequestData("Ann", "Lee", "secret1");
        // As in the other registration tests, nanoTime keeps the email unique across runs.
        register.setEmail("tutorial" + System.nanoTime() + "@example.com");
        register.setGeoPoint(GeoPoint.UNKNOWN);
        RegisterResponseData account = (RegisterResponseData) ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(register)).getApiResponseData();
        UserManager.instance.login(account.getUser(), account.getToken(), AesCipher.generate(), null, null, null,
                null, 0, 0);
        // the practice plan's tutorial, opened with nothing fetched yet: the screen asks the server for its videos
        BindingsAToPlTest.HostActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // The companion method only records an intent on the caller; the activity is built from
        // that captured intent below.
        SchoolVideoPlayerActivity.Companion.startPracticePlanTutorial(caller, new ArrayList<PracticePlanTutorialVideoInfo>());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        SchoolVideoPlayerActivity activity = Robolectric.buildActivity(SchoolVideoPlayerActivity.class, started).setup().get();

        // the server has no tutorial videos: its answer arrives
        BackgroundWork.waitForExecutors();
        shadowOf(Looper.getMainLooper()).idle();
        // the close button fades in ten seconds after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // A screen still open after an empty answer shows that no videos does not close it.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.closeIm).isShown());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
