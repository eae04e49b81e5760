/*
 * Opens the round gallery and the new-photo editor the way the round screens do, then checks what
 * they show. A @Before hook saves a fixture round and builds a GameListActivity caller before each
 * test. The delete test first starts TestBackend and registers a new account through the API. It
 * then signs in as that account and opens the scoring-photo gallery from a HostActivity. Finally
 * it announces uploads through RoundMediaManager.notifyMediaAddSuccess and checks that a deleted
 * photo is not brought back by a later upload. waitFor alternates looper idling with real sleeps,
 * because server answers arrive on other threads.
 */
package com.raldalin.i8birdies.round.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.crypto.AesCipher;
import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.RoundMediaManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.view.MyProgressBar;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** A round's gallery and the editor of a photo just taken for it, opened as the round screens open them. */
@RunWith(RobolectricTestRunner.class)
public class RoundGalleryActivityTest {

    /**
     * Assigned anew before each test by roundBeingScored.
     */
    private Round round;
    private GameListActivity caller;

    @Before
    public void roundBeingScored() {
        ActivityTracker.markInitialized();
        round = RoundFixture.saved("r-gallery");
        caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
    }

    @Test
    public void galleryHeaderOffersToAddMedia() {
        ScoringContext context = new ScoringContext();
        context.round = round;
        // Starts the gallery for the fixture round, with the context's round set just above.
        RoundGalleryActivity.startWithScoringContext(caller, context, 0, null);

        RoundGalleryActivity screen = Robolectric.buildActivity(RoundGalleryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // The add button must sit inside the header view and have a click listener attached.
        assertTrue(screen.findViewById(R.id.header).findViewById(R.id.add_media_button).hasOnClickListeners());
    }

    @Test
    public void newPhotoEditorShowsItsHoleAndAnUncheckedShareToClub() {
        // Hole index 2 is passed here, and the editor's hole label is expected to read "3", so the
        // index is zero-based and shown one higher.
        RoundGalleryEditActivity.startNewMediaCapture(caller, "/tmp/photo.jpg", true, 2, round);

        RoundGalleryEditActivity screen = Robolectric.buildActivity(RoundGalleryEditActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.holeNumberFormat, "3"),
                ((TextView) screen.findViewById(R.id.holeText)).getText().toString());
        // Sharing to the club starts unchecked for a new capture.
        assertFalse(((CompoundButton) screen.findViewById(R.id.shareToClubCheck)).isChecked());
    }

    @Test
    public void aDeletedPhotoStaysGoneWhenAnotherPhotoFinishesUploading() throws Exception {
        // the stand-in answers the gallery's requests, for a session it issued: a new account of its own, signed in
        // (the requests sent so far, under the fixture's session, have had their answer first)
        BackgroundWork.waitForExecutors();
        // Runs the main looper's pending work after the executors finish and before TestBackend
        // starts and the fixture session is logged out.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.start();
        TestLogin.logOut();
        RegisterRequestData register = new RegisterRequestData("Ann", "Lee", "secret1");
        // The nanoTime suffix gives every run its own email, so registration does not clash with
        // an account made by an earlier run.
        register.setEmail("gallery" + System.nanoTime() + "@example.com");
        register.setGeoPoint(GeoPoint.UNKNOWN);
        // The call returns the response, whose data is cast to the registration result; its user
        // and token are used for the sign-in below.
        RegisterResponseData account = (RegisterResponseData) ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(register)).getApiResponseData();
        // The upload thread is stopped and its queue cleared before signing in as the new account.
        UploadManager.instance.stopUploadThread();
        UploadManager.instance.clearAll();
        // Signs in with the new account's user and token and a freshly generated AES key; the
        // other arguments are left null or zero.
        UserManager.instance.login(account.getUser(), account.getToken(), AesCipher.generate(), null, null, null,
                null, 0, 0);
        // A second round is saved while the new account is signed in; the photos below belong to
        // it.
        Round played = RoundFixture.round("r-gallery-delete");
        RoundManager.instance.saveRound(played);

        // the round's gallery, opened as a photo on the GPS map opens it; its load from the server ends
        BindingsAToPlTest.HostActivity from = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // Fully qualified because this package has its own RoundGalleryActivity with the same
        // simple name.
        com.raldalin.i8birdies.round.scoring.photo.RoundGalleryActivity.Companion.launchGallery(
                from, null, played.getLocalId(), null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        com.raldalin.i8birdies.round.scoring.photo.RoundGalleryActivity gallery = Robolectric.buildActivity(
                com.raldalin.i8birdies.round.scoring.photo.RoundGalleryActivity.class, started).setup().get();
        // Blocks until the gallery's spinner is gone, or fails after the waitFor limit.
        waitFor(() -> loadedFromServer(gallery));

        // two photos of the round finish uploading, as the upload announces them; the newer one is shown
        RoundMedia deleted = photo(played, "m-newer", 2000L);
        RoundMediaManager.INSTANCE.notifyMediaAddSuccess(Arrays.asList(deleted, photo(played, "m-older", 1000L)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both announced photos are in the pager after a second of looper time.
        assertEquals(2, gallery.getPagerAdapter().getCount());

        // the user deletes it from the menu and confirms
        gallery.getBinding().more.performClick();
        // The first click picks the delete row of the menu dialog.
        clickText(ShadowDialog.getLatestDialog(), gallery.getString(R.string.round_medias_gallery_menu_delete));
        // The second click hits the confirmation dialog's button, which has the same text; the
        // latest dialog is looked up again so this is the new dialog.
        clickText(ShadowDialog.getLatestDialog(), gallery.getString(R.string.round_medias_gallery_menu_delete));
        // The delete finishes asynchronously, so the count is polled rather than read at once.
        waitFor(() -> gallery.getPagerAdapter().getCount() == 1);

        // a third photo finishes uploading
        RoundMediaManager.INSTANCE.notifyMediaAddSuccess(Collections.singletonList(photo(played, "m-third", 3000L)));
        shadowOf(Looper.getMainLooper()).idle();

        // Every photo still shown must differ from the deleted one by local id.
        for (RoundMedia shown : gallery.getPagerAdapter().items()) {
            assertNotEquals(deleted.getLocalId(), shown.getLocalId());
        }
    }

    /** An uploaded photo of the signed-in user's round (its image on the server), not tied to a hole. */
    private static RoundMedia photo(Round round, String id, long timestamp) {
        // The image id is built as "img-" plus the media id, so each photo gets its own image.
        return new RoundMedia(new LocalRoundMediaId(id), round.getLocalId(), UserManager.instance.getUserId(), timestamp,
                -1, 0, null, null, new ImageId("img-" + id), null, round.getClubId(), round.getCourseId());
    }

    /** The gallery's spinner, added over its content when the load from the server starts, is gone again. */
    private static boolean loadedFromServer(android.app.Activity gallery) {
        // The activity's content frame, where the spinner is added over the content.
        ViewGroup content = gallery.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // True only when a MyProgressBar child exists and is GONE; if no spinner was ever
            // added, this stays false and waitFor fails.
            if (child instanceof MyProgressBar && child.getVisibility() == View.GONE) return true;
        }
        return false;
    }

    /** Taps the text in the dialog, as the user taps a menu row or a button. */
    private static void clickText(Dialog dialog, String text) {
        // Searches the dialog's whole view tree, starting from its decor view.
        View found = withText(dialog.getWindow().getDecorView(), text);
        // The failure message names the text that was not found.
        assertTrue("no \"" + text + "\" shown", found != null);
        found.performClick();
    }

    private static View withText(View view, String text) {
        // getText returns a CharSequence that may be styled, so contentEquals compares its
        // characters rather than using equals.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search: the first match in child order wins.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing in this subtree shows the text.
        return null;
    }

    /** Lets the main thread run while the stand-in answers, until the condition holds (at most 20 s). */
    private static void waitFor(BooleanSupplier condition) {
        // 400 rounds of 50 ms give up to 20 s of looper time, plus as much real sleep.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // idleFor moves Robolectric's clock forward, so delayed posts and server callbacks
            // queued on the main looper run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives the threads waiting on server answers time to finish.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        // Fails with an assertion error if the condition still does not hold when the rounds run
        // out.
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Background work is drained before signing out.
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
