/*
 * Opens two screens reached from a tournament's detail page and checks what they show from their
 * intent extras. The invite screen gets a whole Tournament and is expected to show its code in the
 * by-code row and its url as text. The team name editor gets a team id and a name, and its field
 * should hold that name. The shared open helper sets the component, runs setup, idles the main
 * looper and fails if the screen finished itself.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.EditTextWithDelete;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens a tournament's detail page opens: the ways to invite players, the team name editor. */
@RunWith(RobolectricTestRunner.class)
public class TournamentDetailScreensTest {

    @Before
    public void appStarted() {
        // Every test here needs the app marked as entered before a screen is built.
        ActivityTracker.markInitialized();
    }

    /**
     * The same opening sequence as the creation tests: set the component, setup(), idle the main
     * looper, and check that the screen did not finish.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void inviteScreenShowsTheCodeAndTheLinkOfTheTournament() {
        Tournament tournament = new Tournament();
        tournament.setCode("K7Q2");
        tournament.setUrl("https://example.org/t/K7Q2");
        // The invite screen takes the whole Tournament under the TOURNAMENT extra, carrying both
        // the code and the url.
        InvitePlayersActivity activity = open(InvitePlayersActivity.class, new Intent().putExtra("TOURNAMENT", tournament));
        // The by-code row uses a title and hint pair: the title is the code label and the hint
        // carries the tournament's code.
        View byCode = activity.findViewById(R.id.invite_by_code);
        assertEquals(activity.getString(R.string.code), ((TextView) byCode.findViewById(R.id.title_view)).getText().toString());
        assertEquals("K7Q2", ((TextView) byCode.findViewById(R.id.hint_view)).getText().toString());
        assertEquals(activity.getString(R.string.friends_on_i8birdies),
                ((TextView) activity.findViewById(R.id.invite_friends).findViewById(R.id.title_view)).getText().toString());
        // The link is shown as plain text in the text view, exactly as the tournament's url was
        // set.
        assertEquals("https://example.org/t/K7Q2", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void editTeamNameShowsTheTeamsNameInItsField() {
        // as TournamentDetailRoundView opens it through EditTeamNameActivity.start
        EditTeamNameActivity activity = open(EditTeamNameActivity.class, new Intent()
                .putExtra("EXTRA_NAME_TEAM_ID", new TournamentTeamId("team-1"))
                .putExtra("EXTRA_NAME_TEAM_NAME", "Eagles"));
        // The user_input view is hidden on this screen, so only the team name field is left to
        // edit.
        assertEquals(View.GONE, activity.findViewById(R.id.user_input).getVisibility());
        EditTextWithDelete field = activity.findViewById(R.id.edit_text);
        // The String literal is compared with getText() directly, so EditTextWithDelete returns
        // its text as a String rather than an Editable.
        assertEquals("Eagles", field.getText());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Drains work the screens queued so it does not spill into later tests.
        BackgroundWork.drain();
    }
}
