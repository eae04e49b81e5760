/*
 * Opens the tournament list under Robolectric and checks three behaviours. The search box asks for
 * a tournament code and caps it at four characters. The footer starts the guide, which opens with
 * a single page. A joined tournament that starts a week ahead enters the list as upcoming. Each
 * test marks the tracker initialized itself, and an @After step drains background work.
 */
package com.raldalin.i8birdies.activity.tournament.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.tournament.main.MyTournamentEntry.TournamentEntryType;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The tournament list opens with a search box for a four-character tournament code above the list; its footer opens the guide. */
@RunWith(RobolectricTestRunner.class)
public class TournamentListActivityTest {

    @Test
    public void searchBoxAsksForAFourCharacterCode() {
        ActivityTracker.markInitialized();
        TournamentListActivity activity = Robolectric.buildActivity(TournamentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TournamentListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // The search box is a compound view; its inner EditText holds the hint and the typed code.
        EditText code = activity.findViewById(R.id.search_box).findViewById(R.id.edit_text);
        assertEquals(activity.getString(R.string.please_enter_tournament_code), code.getHint().toString());
        // Six characters are set and four remain, so the field keeps only the first four: ABCDEF
        // becomes ABCD.
        code.setText("ABCDEF");
        assertEquals("ABCD", code.getText().toString());
    }

    @Test
    public void footerOpensTheGuideWithItsPage() {
        ActivityTracker.markInitialized();
        TournamentListActivity list = Robolectric.buildActivity(TournamentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TournamentListActivity.class)).setup().get();
        // The footer click starts the guide, and the started intent is read back from the list's
        // shadow.
        list.findViewById(R.id.footer_view).performClick();
        Intent guideIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(TournamentGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        // The guide is built from the exact intent the list started, so any extras the list added
        // reach it; its pager should then hold one page.
        TournamentGuideActivity guide = Robolectric.buildActivity(TournamentGuideActivity.class, guideIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isFinishing());
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void joiningATournamentThatStartsLaterKeepsItUpcoming() {
        ActivityTracker.markInitialized();
        TournamentListActivity activity = Robolectric.buildActivity(TournamentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TournamentListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The start lies seven days ahead, and the entry's days-to-start is set to 7 below to
        // match.
        long start = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7);
        TournamentEntry joined = new TournamentEntry(new Tournament(new TournamentId("t-1"), "K7Q2", new UserId("owner"),
                "Club Cup", start, start + TimeUnit.DAYS.toMillis(1), 1));
        joined.setDaysToStart(7);
        // The join event is raised directly, and the adapter is read right after without idling,
        // so the open list takes the entry in on this call.
        TournamentEvent.eventOccur(TournamentEvent.TournamentEventType.JOINED_A_TOURNAMENT, joined);

        // The list started empty, so it holds one entry, and that entry is typed UPCOMING.
        assertEquals(1, activity.adapter.getList().size());
        assertEquals(TournamentEntryType.UPCOMING, activity.adapter.getList().get(0).getType());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
