/*
 * Checks LeaderboardManager's formatting and lookup methods against exact strings and exact
 * instances, then drives its edit-score sheet through a real Host activity. The text helpers read
 * resources from the Robolectric application, so expected text comes from the app's resources
 * rather than literals. The manager is one shared INSTANCE, so any state it keeps lives across the
 * tests in one process. The dialog test idles the main looper past the confirm guard, edits the
 * field and taps confirm, and passes as long as nothing throws.
 */
package com.raldalin.i8birdies.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData;

import app.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** What the leaderboard shows for its entries and filters (LeaderboardManager, as the leaderboard screens call it). */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardManagerTest {

    /** A screen that can host the leaderboard's edit sheets. */
    public static class Host extends OverlayTrackingActivity {
    }

    /**
     * A singleton: every test here calls the same object, so state it keeps is not reset between
     * tests.
     */
    private final LeaderboardManager manager = LeaderboardManager.INSTANCE;
    private static final UserId me = new UserId("me");

    private String text(Leaderboard2RankingEntry entry, Leaderboard2Type type) {
        // Passes null as the third argument and compares only the characters of the result, via
        // toString().
        return manager.formatRankingValue(entry, type, null).toString();
    }

    /**
     * Resolves a string resource through the Robolectric application, giving the expected text
     * that the manager's output is compared with.
     */
    private static String string(int id) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(id);
    }

    @Test
    public void rankingValueIsFormattedByTheLeaderboardType() {
        String noScore = string(R.string.no_score);
        // A null entry gives the no-score text whatever the board type.
        assertEquals(noScore, text(null, Leaderboard2Type.GROSS));
        // The assertion shows that a putts value of 9999 also formats as the no-score text rather
        // than as a number.
        assertEquals(noScore, text(new Leaderboard2RankingEntry(me, 9999f), Leaderboard2Type.PUTTS));
        // League points are whole numbers.
        assertEquals("12", text(new Leaderboard2RankingEntry(me, 12.8f), Leaderboard2Type.LEAGUE2));
        // Ratios are percentages with one decimal.
        assertEquals("45.7%", text(new Leaderboard2RankingEntry(me, 0.4567f), Leaderboard2Type.FAIRWAY_HIT_RATIO));
        // 0.5 becomes 50.0 percent and the trailing ".0" is dropped, giving "50%" rather than
        // "50.0%".
        assertEquals("50%", text(new Leaderboard2RankingEntry(me, 0.5f), Leaderboard2Type.GIR_RATIO));
        // Counts and averages: one decimal, no trailing ".0".
        assertEquals("31.3", text(new Leaderboard2RankingEntry(me, 31.25f), Leaderboard2Type.PUTTS));
        // A whole count prints without ".0": 4f gives "4". By contrast the league value 12.8 above
        // gave "12", so league points are cut, not rounded to 13.
        assertEquals("4", text(new Leaderboard2RankingEntry(me, 4f), Leaderboard2Type.PAR_OR_BETTER_COUNT));
        // Stableford (score, no extra value): points above zero get a "+".
        assertEquals("+3", text(new Leaderboard2RankingEntry(me, 3f), Leaderboard2Type.TOURNAMENT_STABLEFORD_GROSS));
        // A negative stableford value keeps its own minus and its one decimal: -2.5 gives "-2.5";
        // only values above zero get a "+".
        assertEquals("-2.5", text(new Leaderboard2RankingEntry(me, -2.5f), Leaderboard2Type.TOURNAMENT_STABLEFORD_NET));
        // Gross (to par with the strokes in brackets): "+2(74)", even par is the zero word.
        assertEquals("+2(74)", text(new Leaderboard2RankingEntry(me, 2f, 74f), Leaderboard2Type.GROSS));
        // The net stroke board formats like gross: -1 to par with the 71 strokes in brackets.
        assertEquals("-1(71)", text(new Leaderboard2RankingEntry(me, -1f, 71f), Leaderboard2Type.TOURNAMENT_INDIVIDUAL_STROKE_NET));
        // Zero to par shows the zero resource text instead of "0" or "+0", still followed by the
        // strokes in brackets.
        assertEquals(string(R.string.zero) + "(72)", text(new Leaderboard2RankingEntry(me, 0f, 72f), Leaderboard2Type.GROSS));
    }

    @Test
    public void filterTitleFollowsTheFilterKind() {
        // For these boards, byLastRounds(1) and byLastRounds(3) each map to their own title
        // string.
        assertEquals(string(R.string.last_round),
                manager.getFilterTitle(Leaderboard2Filter.byLastRounds(1), Leaderboard2Type.GROSS));
        assertEquals(string(R.string.last_3_rounds),
                manager.getFilterTitle(Leaderboard2Filter.byLastRounds(3), Leaderboard2Type.PUTTS));
        // The handicap board only ever shows the latest handicap, whatever the filter.
        assertEquals(string(R.string.latest_recorded_hdcp_only),
                manager.getFilterTitle(Leaderboard2Filter.byLastRounds(3), Leaderboard2Type.HANDICAP));
        // Takes the calendar's current year, so the expected titles match whatever year the test
        // runs in.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Context context = RuntimeEnvironment.getApplication();
        // The current year gets the current_year format with the year in brackets, after a space,
        // as its argument.
        assertEquals(context.getString(R.string.current_year, " (" + year + ")"),
                manager.getFilterTitle(Leaderboard2Filter.byYear(year), Leaderboard2Type.GROSS));
        // The year before gets the other_year format with the same bracketed suffix, so only the
        // current year is told apart.
        assertEquals(context.getString(R.string.other_year, " (" + (year - 1) + ")"),
                manager.getFilterTitle(Leaderboard2Filter.byYear(year - 1), Leaderboard2Type.GROSS));
        // Any other round count, such as 5, has no title: the call must throw a RuntimeException,
        // and reaching fail() means it returned instead.
        try {
            manager.getFilterTitle(Leaderboard2Filter.byLastRounds(5), Leaderboard2Type.GROSS);
            fail("only the last 1 or 3 rounds have a title");
        } catch (RuntimeException expected) {
        }
        // A live filter without a round is today's.
        assertTrue(manager.isLiveToday(Leaderboard2Filter.live(null)));
        // A last-rounds filter is not live, so it is not today's.
        assertFalse(manager.isLiveToday(Leaderboard2Filter.byLastRounds(1)));
    }

    @Test
    public void nineHoleEntriesAreUsedOnlyForBoardsThatHaveThem() {
        // Each list is its own mutable ArrayList, so assertSame below can tell which instance the
        // manager hands back.
        List<Leaderboard2RankingEntry> all = new ArrayList<>(Arrays.asList(new Leaderboard2RankingEntry(me, 72f, 0f)));
        List<Leaderboard2RankingEntry> nine = new ArrayList<>(Arrays.asList(new Leaderboard2RankingEntry(me, 36f, 0f)));
        Leaderboard2 gross = new Leaderboard2(Leaderboard2Type.GROSS, all, nine, all.get(0), nine.get(0));
        Leaderboard2 putts = new Leaderboard2(Leaderboard2Type.PUTTS, all, nine, all.get(0), nine.get(0));
        // A board whose lists and entries are all null, used to check that a missing list comes
        // back empty.
        Leaderboard2 gir = new Leaderboard2(Leaderboard2Type.GIR_RATIO, null, null, null, null);
        GetLeaderboard2HomePageResponseData data = new GetLeaderboard2HomePageResponseData(
                new ArrayList<>(Arrays.asList(gross, putts, gir)), null, null);

        // With nine holes requested, the gross board returns its nine-hole list itself, the same
        // instance.
        assertSame(nine, manager.getRankingEntries(data, Leaderboard2Type.GROSS, true));
        assertSame(all, manager.getRankingEntries(data, Leaderboard2Type.GROSS, false));
        // Putts returns the full list even when nine holes are requested, so only some board types
        // use the nine-hole list.
        assertSame(all, manager.getRankingEntries(data, Leaderboard2Type.PUTTS, true));
        // The GIR ratio board's null list comes back as an empty list, not null.
        assertTrue(manager.getRankingEntries(data, Leaderboard2Type.GIR_RATIO, false).isEmpty());
        // The user's own entry follows the same rule: the nine-hole entry for gross, the full one
        // for putts.
        assertSame(nine.get(0), manager.getMyRankingEntry(gross, true));
        assertSame(all.get(0), manager.getMyRankingEntry(putts, true));
    }

    @Test
    public void aLoneMinusConfirmedAsAStablefordScoreDoesNotCrash() {
        // The organiser replaces a stableford score of 3 with "-" (starting a negative score) and
        // taps confirm: the score is submitted and the app keeps running.
        ActivityTracker.markInitialized();
        // A bare subclass of OverlayTrackingActivity, created and set up so the sheet has a live
        // screen to attach to.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        long start = System.currentTimeMillis();
        // Its end is one day after its start, and both are taken from the current clock.
        Tournament tournament = new Tournament(new TournamentId("t-1"), "K7Q2", new UserId("owner"),
                "Club Cup", start, start + TimeUnit.DAYS.toMillis(1), 1);
        tournament.setTournamentSetting(TournamentSetting.createByDefault());
        Leaderboard2RankingEntry entry = new Leaderboard2RankingEntry(me, 3f);

        // Opens the score sheet for this entry on a stableford board, passing null for the two
        // arguments the test leaves unset.
        manager.showEditScoreDialog(host, new TournamentEntry(tournament), 0,
                Leaderboard2Type.TOURNAMENT_STABLEFORD_GROSS, null, me, entry, null);
        // Past the confirm button's double-tap guard (500 ms), as a person taking a moment would be.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sheet is read back as the latest dialog Robolectric recorded.
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText score = sheet.findViewById(R.id.editText);
        // The field starts with the entry's current value, 3f written as "3".
        assertEquals("3", score.getText().toString());
        score.setText("-");
        // The input must keep a lone "-" rather than clear or reject it.
        assertEquals("a lone minus stays while a negative score is typed", "-", score.getText().toString());

        // performClick returns true only when a click listener ran; the idle after it runs any
        // work the confirm posted, which must not throw.
        assertTrue(sheet.findViewById(R.id.confirmTv).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
