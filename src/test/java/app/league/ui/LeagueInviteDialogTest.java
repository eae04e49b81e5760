/*
 * Checks that a new LeagueInviteDialog shown on the same host closes the one shown before it.
 * Three invites from the same inviter for the same league are shown one after another, and the
 * middle one must be closed once the third appears.
 */
package app.league.ui;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** League invitations arriving one after another: only the newest sheet stays open. */
@RunWith(RobolectricTestRunner.class)
public class LeagueInviteDialogTest {

    /**
     * A bare subclass gives Robolectric a BaseActivity to build as the dialogs' host.
     */
    public static class Host extends BaseActivity {
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void eachNewInviteClosesThePreviousSheet() {
        // The tracker is marked initialized before any activity is built.
        ActivityTracker.markInitialized();
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();
        UserId admin = new UserId("inviter-1");
        NameCard inviter = new NameCard(admin);
        inviter.setFirstName("Ann");
        League2Entry entry = new League2Entry(new League2("Sunday Club", admin));

        new LeagueInviteDialog(host, entry, inviter, true, null).show();
        LeagueInviteDialog second = new LeagueInviteDialog(host, entry, inviter, true, null);
        second.show();
        // Runs queued main-thread work so the second sheet has settled before the third arrives.
        shadowOf(Looper.getMainLooper()).idle();
        new LeagueInviteDialog(host, entry, inviter, true, null).show();

        // The third invite must have closed the second sheet.
        assertFalse(second.isShowing());
    }
}
