/*
 * Exercises the friends tab of LeaderboardActivity and the detail screen its rows open. The first
 * test feeds a one-ranking response straight into FriendLeaderboardCallback and reads the first
 * row after the list's headers. It then clicks that row to start FriendLeaderboardDetailActivity,
 * which must list both ranked players. The second test puts a response holding only a
 * TOTAL_WIN_LOSE ranking into LeaderboardDataStore and opens the detail screen with the best-score
 * title. That title matches no ranking, so the screen shows no header and only an empty view.
 * Queued background work is drained after each test.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The friends tab of the leaderboards: a ranking's row, named by its type, opens that ranking's players. */
@RunWith(RobolectricTestRunner.class)
public class FriendLeaderboardTest {

    /**
     * Runs after every test so work a test started does not carry over into the next.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void aRankingRowOpensItsPlayers() {
        ActivityTracker.markInitialized();
        // The tab is reached through its host activity, so it has been attached and created by the
        // time it is read.
        LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback below is given this same fragment and its adapter, so the list it fills is
        // the one the test then reads.
        FriendLeaderboardFragment tab = activity.friendFragment;

        long now = System.currentTimeMillis();
        // The two entries differ only in their user and their second argument, 3 versus 5.
        FriendsRanking.Entry mine = new FriendsRanking.Entry(new UserId("me"), 3, now);
        FriendsRanking.Entry friend = new FriendsRanking.Entry(new UserId("friend"), 5, now);
        // The players the tab's executor loads with the leaderboards.
        PlayerManager.instance.updatePlayers(Arrays.asList(new NameCard(new UserId("me")), new NameCard(new UserId("friend"))));
        // The ranking's entry list holds both the friend and the user, and the detail screen later
        // counts both.
        GetMyLeaderboardsResponseData data = new GetMyLeaderboardsResponseData();
        data.setFriendsRankings(Collections.singletonList(
                new FriendsRanking(FriendsRanking.Type.TOTAL_WIN_LOSE, mine, Arrays.asList(friend, mine))));
        // Calling onSuccess directly delivers the response with no request made. The null first
        // argument is never read by the test.
        new FriendLeaderboardCallback(tab, null, tab.adapter).onSuccess(null, new ApiResponse(data));

        MyListView list = tab.adapter.getListView();
        // The first data row sits right after any header views, so its adapter position equals the
        // header count. With one header, position 1 is the ranking row.
        int position = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(position, null, list);
        // The row is a bare TextView whose text is the title string for the TOTAL_WIN_LOSE type.
        assertEquals(activity.getString(R.string.total_wins_loses), ((TextView) row).getText().toString());
        // The click passes the row's position as both position and id, and the tab responds by
        // starting the detail screen from its host activity.
        list.performItemClick(row, position, position);

        // The detail intent is recorded on the hosting activity, not the fragment.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        FriendLeaderboardDetailActivity detail =
                Robolectric.buildActivity(FriendLeaderboardDetailActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
        ListView players = detail.findViewById(R.id.list_view);
        // Subtracting header and footer views leaves only player rows. Two entries, friend and
        // mine, give 2.
        assertEquals(2, players.getAdapter().getCount() - players.getHeaderViewsCount() - players.getFooterViewsCount());
    }

    /**
     * Covers a title whose ranking type is absent from the friends rankings.
     */
    @Test
    public void aTypeTheFriendsRankingsLackOpensAnEmptyList() {
        ActivityTracker.markInitialized();
        LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The same user is the ranking's own entry and its only listed player.
        FriendsRanking.Entry mine = new FriendsRanking.Entry(new UserId("me"), 3, System.currentTimeMillis());
        // The friends' leaderboards hold a TOTAL_WIN_LOSE ranking only, none of BEST_SCORE.
        GetMyLeaderboardsResponseData data = new GetMyLeaderboardsResponseData();
        data.setFriendsRankings(Collections.singletonList(
                new FriendsRanking(FriendsRanking.Type.TOTAL_WIN_LOSE, mine, Collections.singletonList(mine))));
        // The response goes straight into LeaderboardDataStore, because no callback runs in this
        // test.
        LeaderboardDataStore.instance.setData(data);
        // The screen is asked for R.string.best_score, while the stored data holds only
        // TOTAL_WIN_LOSE.
        FriendLeaderboardDetailActivity.start(activity, R.string.best_score, new UserId("me"));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        FriendLeaderboardDetailActivity detail =
                Robolectric.buildActivity(FriendLeaderboardDetailActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no matching ranking, the screen still stays open and does not finish itself.
        assertFalse(detail.isFinishing());
        ListView players = detail.findViewById(R.id.list_view);
        // no ranking header, and the only row is the empty view
        assertEquals(0, players.getHeaderViewsCount());
        // With zero headers, position 0 is the first adapter row, and here it is the empty view.
        assertTrue(players.getAdapter().getView(0, null, players) instanceof TextEmptyView);
    }
}
