package com.raldalin.i8birdies.activity.tournament.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Naming a new tournament: the typed name goes with the draft to the schedule step. */
@RunWith(RobolectricTestRunner.class)
public class CreateTournamentNameActivityTest {

    @Test
    public void nextCarriesTheTypedNameToTheSchedule() {
        ActivityTracker.markInitialized();
        CreateTournamentNameActivity activity = Robolectric.buildActivity(CreateTournamentNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTournamentNameActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText name = activity.findViewById(R.id.create_tournament_name_input).findViewById(R.id.edit_text);
        assertEquals(activity.getString(R.string.natural_name_enter_tournament_name_hint), name.getHint().toString());
        name.setText("Club Cup");
        activity.onTitleBarClick(TitleBarButton.NEXT);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTournamentScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Club Cup", ((CreateTournamentRequestData) next.getSerializableExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA")).getName());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
