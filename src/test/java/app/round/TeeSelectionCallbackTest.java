/*
 * Drives TeeSelectionCallback directly with a failed server result, so no request is sent. A
 * signed-in host activity and a ScoringContext holding a fixture round are built first. Then the
 * callback's result method is called, and the test checks both the round and the completion
 * lambda. tearDown drains queued background work before signing out, so nothing the test queued
 * runs after the user is gone.
 */
package app.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** A tee change sent from the scorecard's tee chooser: the local round follows the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class TeeSelectionCallbackTest {

    public static class Host extends BaseActivity {
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }

    @Test
    public void teeChangeTheServerRejectsIsNotAppliedLocally() {
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();
        ScoringContext context = new ScoringContext();
        context.round = RoundFixture.round("r-tee-rejected");
        // A one-element array lets the lambda record the call, since a local captured by a lambda
        // must be effectively final.
        boolean[] called = {false};
        TeeSelectionCallback callback = new TeeSelectionCallback(host, context, () -> {
            called[0] = true;
            return Unit.INSTANCE;
        });

        callback.onBlockMutatorResult(new UpdateRounds2RequestData.ChangeTeeMutator(1L, "Red"),
                new UpdateRounds2ResponseData.ErrorEntry2(UpdateRounds2ResponseData.ErrorCode.UNKNOWN), null);

        // Blue is the fixture round's first tee. It stays although the mutator asked for Red,
        // because the answer was an error entry.
        assertEquals("Blue", context.round.getTeeNames().get(0));
        assertFalse(called[0]);
    }
}
