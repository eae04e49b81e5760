/*
 * Builds a two-player round by hand, gives it a round result whose payout list holds a single
 * payout, and shows the betting payout dialog on a host activity. It then reads the dialog's title
 * and its payer and payee cells. The tracker is marked before each test, and teardown drains
 * background work and signs the test user out.
 */
package com.raldalin.i8birdies.scoring.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;

/** The scorecard's betting payout sheet: one cell per payout, with what is paid. */
@RunWith(RobolectricTestRunner.class)
public class BettingPayoutDialogTest {

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void eachPayoutShowsItsAmountBetweenPayerAndPayee() {
        // The payee cell is expected to read the current-player name for the first player, which
        // relies on this signed-in user.
        TestUser.signIn();
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        ScoringContext context = new ScoringContext();
        // Player ids user-1 and friend, with handicaps "10" and "12" in the same order.
        context.round = new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes,
                Lists.<PlayerId>newArrayList(new UserId("user-1"), new UserId("friend")), Lists.newArrayList("10", "12"), 1000L, null);
        // The result is built from the round, then its payout data is overwritten, so the dialog
        // shows exactly the payout set here instead of anything worked out from the unplayed
        // holes.
        context.roundResult = RoundResult.of(context.round);
        // The assertions read this as player 1 paying player 0 an amount of 5: the friend is the
        // payer and the signed-in player the payee.
        context.roundResult.getBettingGamePayoutResult().payouts = Lists.newArrayList(new RoundResult.BettingGamePayout(1, 0, 5));
        // An empty set, so no player is listed as having no payout beside the single payout.
        context.roundResult.getBettingGamePayoutResult().noPayoutPlayerIndexes = new HashSet<>();

        BaseActivity scorecard = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        new BettingPayoutDialog(scorecard, context).show();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog shown is the payout sheet opened just above.
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView title = sheet.findViewById(R.id.VC);
        // Only the end of the title is fixed, with the amount formatted as a coin, so any text in
        // front of it may change.
        assertTrue(title.getText().toString(), title.getText().toString().endsWith(RoundUtil.formatCoin(5)));
        ViewGroup payer = sheet.findViewById(R.id.payerLayout);
        ViewGroup payee = sheet.findViewById(R.id.payeeLayout);
        // the friend pays the signed-in player
        assertEquals(RoundUtil.getPlayerName(new UserId("friend")), ((TextView) payer.findViewById(R.id.nameText)).getText().toString());
        assertEquals(scorecard.getString(R.string.currentPlayerName), ((TextView) payee.findViewById(R.id.nameText)).getText().toString());
    }
}
