/*
 * Opens the summary step with a draft that carries only a name, passed under the same extra key
 * the earlier steps use, and checks that the first row shows that name.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The last creation step lists the draft's values, one row a step, the name first. */
@RunWith(RobolectricTestRunner.class)
public class CreateTournamentSummaryActivityTest {

    @Test
    public void theFirstRowShowsTheDraftsName() {
        // Marked inside the test because this class has no @Before, and it has to happen before
        // the activity is built.
        ActivityTracker.markInitialized();
        CreateTournamentRequestData draft = TournamentManager.INSTANCE.createRequestData();
        draft.setName("Club Cup");
        CreateTournamentSummaryActivity activity = Robolectric.buildActivity(CreateTournamentSummaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTournamentSummaryActivity.class)
                        .putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", draft)).setup().get();
        // Idling runs the work the screen posted while starting, before its finishing state and
        // its row are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        TextView content = activity.findViewById(R.id.content);
        assertEquals("Club Cup", content.getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Runs after the test so background work queued by the screen is finished before the next
        // test class.
        BackgroundWork.drain();
    }
}
