/*
 * Drives four screens of the tournament creation flow under Robolectric. Each screen is opened
 * through the shared open helper, with an intent whose extras carry either a draft request or a
 * created tournament entry. The name step is checked by typing a name, pressing Next and reading
 * the intent it starts. The format, summary and code steps are checked by reading their views
 * after the main looper has drained. Every test starts with the activity tracker marked
 * initialized and ends by draining background work.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The step-by-step tournament creation: name, format, summary of the draft, and the code of the created one. */
@RunWith(RobolectricTestRunner.class)
public class CreateTournamentStepsTest {

    @Before
    public void appStarted() {
        // Runs before every test, so each screen opens in an app marked as entered, the way its
        // launcher leaves it.
        ActivityTracker.markInitialized();
    }

    /**
     * Sets the intent's component to the requested class, so callers pass only extras. It then
     * moves the activity through its start-up lifecycle with setup() and idles the main looper so
     * posted work runs. It fails the test if the screen has already finished itself, so each test
     * reads views of a live screen.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void nextCarriesTheTypedNameToTheSchedule() {
        CreateTournamentNameActivity activity = open(CreateTournamentNameActivity.class, new Intent());
        // The name input is a compound view; its inner EditText, with id edit_text, holds both the
        // hint and the typed text.
        EditText name = activity.findViewById(R.id.create_tournament_name_input).findViewById(R.id.edit_text);
        assertEquals(activity.getString(R.string.natural_name_enter_tournament_name_hint), name.getHint().toString());
        name.setText("Club Cup");
        // Pressing Next on the title bar starts the schedule step, so the result is read as the
        // next started intent from the shadow.
        activity.onTitleBarClick(TitleBarButton.NEXT);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTournamentScheduleActivity.class.getName(), next.getComponent().getClassName());
        // The draft travels between steps as a serializable extra under this key, and it must
        // carry the name typed above.
        assertEquals("Club Cup", ((CreateTournamentRequestData) next.getSerializableExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA")).getName());
    }

    @Test
    public void formatStepOffersFourFormatsFirstOneChosen() {
        // The manager's fresh draft is set to the individual format, so the first of the four
        // format rows is expected to be the selected one.
        CreateTournamentRequestData draft = TournamentManager.INSTANCE.createRequestData();
        draft.getTournamentSetting().setFormat(TournamentSetting.Format.INDIVIDUAL);
        CreateTournamentFormatActivity activity = open(CreateTournamentFormatActivity.class, new Intent()
                .putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", draft));
        // Each child of the container is one format row whose first child is its title text; row 0
        // should read individual stroke play and row 2 scramble.
        ViewGroup formats = activity.findViewById(R.id.container);
        assertEquals(4, formats.getChildCount());
        assertEquals(activity.getString(R.string.individual_stroke_play_title),
                ((TextView) ((ViewGroup) formats.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.scramble_title),
                ((TextView) ((ViewGroup) formats.getChildAt(2)).getChildAt(0)).getText().toString());
        assertTrue(formats.getChildAt(0).isSelected());
        assertFalse(formats.getChildAt(2).isSelected());
    }

    @Test
    public void summaryListsTheDraftsName() {
        CreateTournamentRequestData draft = TournamentManager.INSTANCE.createRequestData();
        draft.setName("Club Cup");
        CreateTournamentSummaryActivity activity = open(CreateTournamentSummaryActivity.class,
                new Intent().putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", draft));
        // The first view with the content id is the first summary row, and it holds the draft's
        // name.
        TextView firstRow = activity.findViewById(R.id.content);
        assertEquals("Club Cup", firstRow.getText().toString());
    }

    @Test
    public void createdTournamentShowsItsCode() {
        // The tournament gets a default client setting and an empty time range, as well as a name
        // and code, before it is wrapped in a TournamentEntry.
        Tournament tournament = new Tournament();
        tournament.setTournamentSetting(TournamentSetting.createByDefaultForClient());
        tournament.setDuration(new TimeRange());
        tournament.setName("Club Cup");
        tournament.setCode("K7Q2");
        CreateTournamentCodeActivity activity = open(CreateTournamentCodeActivity.class,
                new Intent().putExtra("EXTRA_NAME_TOURNAMENT_ENTRY", new TournamentEntry(tournament)));
        assertEquals("K7Q2", ((TextView) activity.findViewById(R.id.codeView)).getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Drains work queued by the screen so it cannot run into the next test.
        BackgroundWork.drain();
    }
}
