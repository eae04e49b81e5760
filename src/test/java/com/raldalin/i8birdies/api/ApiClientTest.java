/*
 * Tests the API client and its error handling without a real server. One test checks that a
 * request's url points at the server named by the api.server.url property, then replaces the
 * request executor so the response is a prepared error and polls until the callback records it.
 * The other tests call ApiManager.handleError directly with a session, version or network failure
 * and check what follows: the guide screen, one upgrade dialog, or a message on the screen. Each
 * test ends by draining background work and signing the test user out.
 */
package com.raldalin.i8birdies.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.raldalin.i8birdies.login.activity.Guide2Activity;
import com.raldalin.i8birdies.manager.UserManager;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.exceptions.NetworkException;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;
import com.selvoza.golf.common.bean.request.misc.GetServerTimestamp2RequestData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The API client: requests go to the configured server, and error answers reach the user. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** The app was entered through its launcher (which marks the tracker initialized). */
    @Before
    public void enteredTheApp() {
        ActivityTracker.markInitialized();
    }

    @After
    public void tearDown() throws Exception {
        // Background work is drained first and the test user signed out after, so each test starts
        // signed out with no queued work.
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void requestGoesToTheConfiguredServerAndItsErrorAnswerIsShown() throws Exception {
        ApiRequest request = ApiClient.newRequest(new GetServerTimestamp2RequestData());
        // The url must begin with the configured server url followed by the misc API path; the url
        // itself serves as the failure message.
        assertTrue(request.getUrl(), request.getUrl().startsWith(System.getProperty("api.server.url") + "/api/misc/"));

        // The server's answer: a plain error (not a session or version one).
        ApiException answer = new ApiException(AppReasonCode.INVALID_PARAMETER, "bad field");
        // The executor is replaced, so every send returns a response wrapping the prepared
        // exception and nothing goes over the network.
        request.setApiRequestExecutor(sent -> new ApiResponse(answer));
        AtomicReference<AbsException> failure = new AtomicReference<>();
        // onFailure records the exception and then calls the base callback, which shows the toast
        // checked below.
        ApiClient.instance.execute(request, new ApiCallback() {
            @Override
            protected void onFailure(ApiRequest failed, AbsException e) {
                failure.set(e);
                super.onFailure(failed, e);
            }
        });
        // The callback may arrive only after other work posts back to the main looper, so the test
        // polls: up to 500 rounds of a 10 ms sleep and a looper drain, about 5 seconds, stopping
        // as soon as a failure is set.
        for (int i = 0; i < 500 && failure.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // assertSame shows the callback got the server's exception object itself, not a wrapped
        // copy.
        assertSame(answer, failure.get());
        assertEquals(app().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredSessionSignsTheUserOutToTheGuide() {
        TestUser.signIn();

        // Passing a null request shows that the SESSION_EXPIRED code alone leads to the guide
        // screen, which is started from the application.
        ApiManager.handleError(null, new ApiException(AppReasonCode.SESSION_EXPIRED));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(Guide2Activity.class.getName(), next.getComponent().getClassName());
        // The guide is asked to show a confirm dialog.
        assertTrue(next.getBooleanExtra("EXTRA_SHOW_CONFIRM_DIALOG", false));

        // The managers are cleared 200 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Idling 300 ms passes the 200 ms delay, after which the user manager reports no one
        // logged in.
        assertFalse(UserManager.instance.isLoggedIn());
    }

    @Test
    public void aTooOldClientGetsOneUpgradeDialog() {
        // A resumed screen hosts the dialog and receives the store intent; it is finished at the
        // end.
        PlainTextActivity screen = openScreen();
        ApiException tooOld = new ApiException(AppReasonCode.CLIENT_VERSION_TOO_OLD);
        // The server's upgrade message is the text the dialog must show.
        tooOld.setUpgradeMessage("Please update the app");

        ApiManager.handleError(null, tooOld);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "Please update the app"));

        // A second error while the dialog shows opens no other dialog.
        ApiManager.handleError(null, tooOld);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The confirming (right) button opens the store page and closes the dialog.
        findTagged(dialog.getWindow().getDecorView(), 1).performClick();
        // Idling lets the click's work run before the started intent and the dialog's state are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened as an ACTION_VIEW intent with a market: URI.
        assertEquals("market", store.getData().getScheme());
        assertFalse(dialog.isShowing());
        screen.finish();
    }

    /**
     * Depth-first search of the view tree for the first view whose tag equals the given one,
     * checking a view before its children, and returning null if none matches. The upgrade
     * dialog's confirming button carries the Integer tag 1.
     */
    private static View findTagged(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTagged(group.getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aFailedConnectionShowsTheFailureOnTheScreen() {
        PlainTextActivity screen = openScreen();

        // A NetworkException wrapping an IOException represents a failed connection; its message
        // is expected in the screen's own views rather than in a dialog.
        ApiManager.handleError(null, new NetworkException(new IOException("connection refused")));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(hasText(screen.getWindow().getDecorView(), app().getString(R.string.request_failed)));
        screen.finish();
    }

    /**
     * Opens a plain screen titled by a string resource id and drains the looper, so it is up
     * before an error handler runs.
     */
    private static PlainTextActivity openScreen() {
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; contentEquals
     * compares against any CharSequence, including styled text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
