/*
 * Starts the leagues screen under Robolectric, then alternates waiting on the background executors
 * with idling the main looper. This lets the list request and its reply pass between threads until
 * the screen shows its state view. A second test builds a league with a latest season, starts the
 * tournament feed from it and sends the started intent through a Parcel, as delivery does, to
 * check that the season id survives serialization. find walks the view tree depth-first for the
 * first DefaultView.
 */
package com.raldalin.i8birdies.league2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.tournament.detail.TournamentFeedActivity;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The leagues tab sends its list request through the API client and renders the answer. */
@RunWith(RobolectricTestRunner.class)
public class League2ActivityTest {

    @Test
    public void leagueListRequestIsAnswered() throws Exception {
        ActivityTracker.markInitialized();
        League2Activity activity = Robolectric.buildActivity(League2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), League2Activity.class)).setup().get();
        // Fifty rounds give a reply that hops between worker threads and the main thread several
        // chances to complete; each round first lets the executors finish, then runs what they
        // posted.
        for (int i = 0; i < 50; i++) {
            BackgroundWork.waitForExecutors();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        // The answer (an error: no backend here) came back and the leagues were rendered: the state
        // view stands ready for the next pull, its message hidden (GONE before any answer).
        DefaultView state = find(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, state.getVisibility());
        // The first child is taken as the message view; INVISIBLE, not GONE, shows that an answer
        // arrived.
        assertEquals(View.INVISIBLE, state.getChildAt(0).getVisibility());
    }

    @Test
    public void aLeagueWithASeasonOpensItsFeed() {
        ActivityTracker.markInitialized();
        League2Activity activity = Robolectric.buildActivity(League2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), League2Activity.class)).setup().get();
        League2 league = new League2("Sunday Stableford", new UserId("u1"));
        league.setId(new League2Id("l1"));
        League2Season season = new League2Season(new League2Id("l1"), TimeRange.of(1_700_000_000_000L, 1_710_000_000_000L));
        season.setId(new League2SeasonId("s1"));
        // The league knows its season only through the latest-season info set here.
        league.setLatestSeasonInfo(new League2.LatestSeasonInfo(season));

        TournamentFeedActivity.startFromLeague(activity, league);

        // Android parcels the intent on its way to the feed screen, serializing the league.
        Intent delivered = asDelivered(shadowOf(activity).getNextStartedActivity());
        League2 received = (League2) delivered.getSerializableExtra("LEAGUE2");
        assertEquals(new League2SeasonId("s1"), received.getLatestSeasonId());
    }

    /** The intent as the started screen gets it: written to a parcel and read back. */
    private static Intent asDelivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            // Rewinds to the start so that reading begins where writing began.
            parcel.setDataPosition(0);
            Intent delivered = Intent.CREATOR.createFromParcel(parcel);
            // Bundle extras are unparcelled on first access; this loader lets League2 be resolved
            // when getSerializableExtra unpacks them.
            delivered.setExtrasClassLoader(League2.class.getClassLoader());
            return delivered;
        } finally {
            // Returns the parcel to its pool even if reading throws.
            parcel.recycle();
        }
    }

    private static DefaultView find(View view) {
        // The root itself counts, so a DefaultView passed in directly is returned as is.
        if (view instanceof DefaultView) return (DefaultView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DefaultView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
