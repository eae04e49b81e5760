/*
 * Follows scoring into the handicap prompt for a saved fixture round. The test opens
 * ScoringActivity and takes the next started activity. If that is the tutorial, it returns
 * RESULT_OK and reads the next one instead. It types 1 then 2 on the handicap keypad, confirms
 * with the title bar's DONE, and expects one RoundMutatorUploadTask in the queue. The screen stays
 * open until that task's block-mutator listener is called, then finishes with RESULT_OK.
 */
package com.raldalin.i8birdies.round.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.manager.upload.UploadTask;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.TutorialsActivity;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import com.selvoza.golf.common.bean.domain.round.Round;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;

/** Scoring a round asks a player with no handicap for one; the handicap typed is sent for the round. */
@RunWith(RobolectricTestRunner.class)
public class EditHandicapActivityTest {

    @Test
    public void scoringAsksForTheMissingHandicapAndSendsTheTypedOne() {
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-handicap");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike the two-argument start in the scoring tests, this overload takes a null and a
        // false as well.
        ScoringActivity.start(caller, round.getLocalId(), null, false);
        ScoringActivity scoring = Robolectric.buildActivity(ScoringActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // A second of looper time lets the delayed start of the prompt or the tutorial happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent ask = shadowOf(scoring).getNextStartedActivity();
        // The tutorial appears only on the app's first scoring screen, so whichever screen came
        // first is handled.
        if (TutorialsActivity.class.getName().equals(ask.getComponent().getClassName())) {
            // The first scoring screen of the app shows the tutorial; the handicap is asked for once it closes.
            shadowOf(scoring).receiveResult(ask, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ask = shadowOf(scoring).getNextStartedActivity();
        }
        // On either path, the activity now started must be the handicap editor.
        assertEquals(EditHandicapActivity.class.getName(), ask.getComponent().getClassName());
        EditHandicapActivity screen = Robolectric.buildActivity(EditHandicapActivity.class, ask).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Pressing 1 then 2 builds "12"; btnDone ends the entry so the field can be checked.
        screen.findViewById(R.id.btn1).performClick();
        screen.findViewById(R.id.btn2).performClick();
        screen.findViewById(R.id.btnDone).performClick();
        assertEquals("12", ((TextView) screen.findViewById(R.id.handicap_field)).getText().toString());

        // DONE in the title bar submits the handicap.
        screen.onTitleBarButtonClicked(TitleBarButton.DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // A handicap change is uploaded; the screen waits for the server's answer, then closes.
        List<UploadTask> sent = UploadManager.instance.getTasksByClass(RoundMutatorUploadTask.class, false);
        // Exactly one round-mutation upload is queued for the change.
        assertEquals(1, sent.size());
        // The screen stays open while the upload has no answer.
        assertFalse(screen.isFinishing());
        ((RoundMutatorUploadTask) sent.get(0)).getOnBlockMutatorListener().onBlockMutatorResult(null, null, null);
        // Calling the task's listener, with null arguments, closes the screen.
        assertTrue(screen.isFinishing());
        // The scoring screen gets RESULT_OK back.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Background work is drained before signing out.
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
