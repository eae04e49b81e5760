/*
 * Checks that once the round summary's handicap update dialog is dismissed, it no longer reacts to
 * the name-card-updated event. The dialog is shown and dismissed on a Robolectric host activity.
 * Then its handicap text is overwritten and the event is posted, and the text must still read
 * "stale". tearDown drains background work and then signs the test user out.
 */
package handicap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The handicap update sheet of a round's summary. */
@RunWith(RobolectricTestRunner.class)
public class HdcpUpdatedDialogTest {

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void aDismissedSheetNoLongerRefreshesOnNameCardUpdates() {
        ActivityTracker.markInitialized();
        ScoringContext context = new ScoringContext();
        context.round = RoundFixture.saved("hdcp-round");
        BindingsAToPlTest.HostActivity screen = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // The dialog gets a round handicap of the signed-in player for round-1 with zero values,
        // and a player handicap of nulls and zeros.
        HdcpUpdatedDialog dialog = new HdcpUpdatedDialog(screen, context,
                new RoundHandicap2(UserManager.instance.getPlayerId(), new RoundId("round-1"), 0, 0),
                new PlayerHandicap(null, null, null, 0, 0));
        dialog.show();
        // Idling the main looper runs the tasks queued by show, and later by dismiss, before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // a refresh would write the handicap into this text again
        TextView handicap = dialog.findViewById(R.id.tvHdcpTo);
        handicap.setText("stale");
        // Posted after dismissal; the next idle lets any main-thread delivery run before the text
        // is read.
        EventBus.post("EVENT_MY_NAMECARD_UPDATED");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stale", handicap.getText().toString());
    }
}
