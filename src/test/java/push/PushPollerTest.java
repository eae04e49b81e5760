/*
 * Checks that resuming the push poller after its loop has ended leaves it reporting not running,
 * so the push worker may start it again. start runs on its own thread with a listener that
 * supplies no data. The test waits up to ten seconds for isRunning, stops the poller and joins the
 * thread. tearDown stops the shared instance and drains background work.
 */
package push;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.raldalin.i8birdies.BackgroundWork;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.request.push.GetPushMessagesRequestData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PushPoller: the poll loop's running state as the push worker and service read it. */
@RunWith(RobolectricTestRunner.class)
public class PushPollerTest {

    @Test
    public void aResumeAfterTheLoopHasEndedLeavesThePollerToBeStartedAgain() throws Exception {
        PushPoller poller = PushPoller.getInstance();
        // Every listener method returns zero, null or nothing.
        poller.setListener(new PushSyncHandler() {
            @Override public long getLastPushTime() { return 0; }
            @Override public GetPushMessagesRequestData getPushMessagesRequest() { return null; }
            @Override public void showPushMessage(Context context, PushMessage message) { }
            @Override public void reset() { }
            @Override public void clearPushState() { }
        });
        Thread loop = new Thread(poller::start);
        loop.start();
        long end = System.currentTimeMillis() + 10_000;
        while (!poller.isRunning() && System.currentTimeMillis() < end) Thread.sleep(20);
        poller.stopRunning();
        // Waits up to 10 seconds for start to return after stopRunning.
        loop.join(10_000);

        poller.resume();
        // the push worker starts a new loop only when the poller reports it is not running
        assertFalse(poller.isRunning());
    }

    @After
    public void tearDown() throws Exception {
        // getInstance hands every test the same poller, so it is stopped again here even if the
        // test failed midway.
        PushPoller.getInstance().stopRunning();
        BackgroundWork.drain();
    }
}
