/*
 * Covers the benchmarks tab of two screens. MoreStatsActivity opens through startBenchmarks and
 * SingleGalvaTiaActivity through openBenchmarks, each given a one-player, 18-hole ScoringContext.
 * open() runs the starter against a host activity, takes the recorded intent and builds the screen
 * from it. The tests then push results into the screen's BenchmarkViewModel LiveData, idle the
 * main looper and read the rows drawn into contentLayout. One helper checks ranking rows and is
 * shared by both tab tests; a third test checks the driving distance row's percentile text.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.stats.summary.SingleGalvaTiaActivity;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.RankEntity;
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetRoundRankingResponseData;
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A round's benchmarks, on the more-stats screen and on the stats/benchmarks screen, opened as their starters do. */
@RunWith(RobolectricTestRunner.class)
public class BenchmarksScreensTest {

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    /**
     * A context with only its round set: 18 holes and one player, "me", with "10" as the one entry
     * of the second list.
     */
    private static ScoringContext round() {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        ScoringContext context = new ScoringContext();
        context.round = new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes,
                Lists.<PlayerId>newArrayList(new UserId("me")), Lists.newArrayList("10"), 1000L, null);
        return context;
    }

    /** Opens the screen its starter asks for from a screen of the app. */
    private static <T extends FragmentActivity> T open(Class<T> type, java.util.function.Consumer<BaseActivity> starter) {
        // The host activity from BindingsAToPlTest serves as the caller, since the starters take a
        // BaseActivity.
        BaseActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        starter.accept(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        // The screen type is given by the caller, so the same helper builds either screen from the
        // intent its starter recorded.
        T screen = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The server's ranking arrives: the benchmarks list holds one row per ranking type, in order. */
    private static void assertRankingRows(FragmentActivity screen) {
        // ViewModelProvider gives back the instance already stored for this owner and class, so
        // the value set below reaches the model the screen observes, provided the screen also
        // scopes it to the activity.
        BenchmarkViewModel model = new ViewModelProvider(screen).get(BenchmarkViewModel.class);
        // Even an empty RoundRankingEntry must produce one row per RankingType; the row count does
        // not depend on the entry's content.
        model.getRankingResult().setValue(new GetRoundRankingResponseData(new RoundRankingEntry()));
        // Lets any work the LiveData observers post to the main looper run before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rows = screen.findViewById(R.id.contentLayout);
        assertEquals(RankingType.values().length, rows.getChildCount());
        TextView firstTitle = rows.getChildAt(0).findViewById(R.id.titleTv);
        // GROSS must be the first row, so the rows follow RankingType's order.
        assertEquals(screen.getString(RankingType.GROSS.getTitleResId()), firstTitle.getText().toString());
    }

    @Test
    public void moreStatsOpensOnTheBenchmarksTabAndListsTheRanking() {
        MoreStatsActivity screen = open(MoreStatsActivity.class, caller -> MoreStatsActivity.Companion.startBenchmarks(caller, round()));
        // On this screen the chosen tab shows through the views' selected state.
        assertTrue(screen.findViewById(R.id.benchmarksTv).isSelected());
        assertFalse(screen.findViewById(R.id.statsTv).isSelected());
        assertRankingRows(screen);
    }

    @Test
    public void statsScreenOpensOnTheBenchmarksTabAndListsTheRanking() {
        SingleGalvaTiaActivity screen = open(SingleGalvaTiaActivity.class,
                caller -> SingleGalvaTiaActivity.Companion.openBenchmarks(caller, round()));
        TextView benchmarks = screen.findViewById(R.id.benchmarksTv);
        TextView stats = screen.findViewById(R.id.statsTv);
        // This screen marks the chosen tab with a bold typeface instead; a null typeface on the
        // other tab is taken as normal.
        assertEquals(Typeface.BOLD, benchmarks.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, stats.getTypeface() == null ? Typeface.NORMAL : stats.getTypeface().getStyle());
        assertRankingRows(screen);
    }

    @Test
    public void aHolesDrivingDistancePercentileIsShownAsAPercentileNotAsADistance() {
        MoreStatsActivity screen = open(MoreStatsActivity.class, caller -> MoreStatsActivity.Companion.startBenchmarks(caller, round()));
        // a hole is picked: the server's classic stats arrive, this round's drive ranked 2nd of 4 players
        GetRoundClassicStatsResponseData stats = new GetRoundClassicStatsResponseData();
        // Rank 2 of 4: ranks 2, 3 and 4 are 3 of the 4 players, which gives the 75 the row must
        // show.
        stats.getDrivingDistanceInMeters().setMyRank(new RankEntity(2, 4));
        BenchmarkViewModel model = new ViewModelProvider(screen).get(BenchmarkViewModel.class);
        // Only classic stats are set here; the ranking result is not needed for these rows.
        model.getClassicStatsResult().setValue(stats);
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout rows = screen.findViewById(R.id.contentLayout);
        // Rows sit at their StatsType ordinal, so reordering that enum moves the driving distance
        // row.
        View drive = rows.getChildAt(StatsType.DRIVING_DIS.ordinal());
        assertEquals(screen.getString(StatsType.DRIVING_DIS.getTitleResId()),
                ((TextView) drive.findViewById(R.id.titleTv)).getText().toString());
        // the share of players at or below this rank: 75, a number without a distance unit
        assertEquals("75", ((TextView) drive.findViewById(R.id.percentileTv)).getText().toString());
    }
}
