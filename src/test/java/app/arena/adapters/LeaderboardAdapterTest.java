/*
 * Checks that LeaderboardAdapter.setLeaderboard, given six ranked entries plus the user's own
 * entry, leaves the leaderboard's own entry list as it was. The test compares the fifth entry by
 * reference before and after.
 */
package app.arena.adapters;

import static org.junit.Assert.assertSame;

import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard.GolfArenaLeaderboardRankingEntry;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardAdapterTest {

    @Test
    public void top5WithMeLeavesTheLeaderboardEntriesAlone() {
        GolfArenaLeaderboard leaderboard = new GolfArenaLeaderboard(GolfArenaLeaderboard.GolfArenaLeaderboardType.MERIT_POINTS);
        List<GolfArenaLeaderboardRankingEntry> entries = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            entries.add(new GolfArenaLeaderboardRankingEntry(new UserId("user" + i), 100 - i));
        }
        // Index 4 is the fifth entry, user4 with 96 points.
        GolfArenaLeaderboardRankingEntry fifth = entries.get(4);
        leaderboard.setEntries(entries);
        leaderboard.setMyEntry(new GolfArenaLeaderboardRankingEntry(new UserId("me"), 10));

        LeaderboardAdapter adapter = new LeaderboardAdapter(RuntimeEnvironment.getApplication(), id -> null);
        // The second argument is true, the case the test name calls top five with me.
        adapter.setLeaderboard(leaderboard, true);

        // assertSame needs the very same object, so replacing the fifth slot with the user's
        // entry, or inserting anything before it, fails the test.
        assertSame(fifth, leaderboard.getEntries().get(4));
    }
}
