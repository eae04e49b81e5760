/*
 * Runs a singleton polling loop that fetches push messages from the server and hands each new one
 * to a PushSyncHandler. start blocks its calling thread inside pollLoop. Each pass requests
 * messages only when the network is up, more than 5 s have passed since the last request, the app
 * is in the foreground and the user is logged in. The pass then waits on this object's monitor,
 * timed by the listener's last push time. wakeup, resume and stopRunning notify that monitor to
 * end the wait early, and stopRunning also clears running so the loop exits.
 */
package push;

import android.os.SystemClock;

import app.lifecycle.ActivityTracker;
import app.util.AppUtils;
import app.util2.CollectionUtils;

import com.google.common.collect.Sets;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.push.PushId;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.request.push.GetPushMessagesResponseData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DebugUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class PushPoller {
    public static final String TAG = "t";
    private static class SingletonHolder {
        private static final PushPoller INSTANCE = new PushPoller();
    }

    private PushSyncHandler listener;
    /**
     * Set when a poll was due but the app was in the background or logged out; resume uses it to
     * poll as soon as the app returns.
     */
    private volatile boolean wakeupPending = false;
    /**
     * Volatile because the loop thread reads it while other threads write it.
     */
    private volatile boolean running;
    /** How many threads are inside pollLoop; resume can only revive a loop that still exists. */
    private int loops;
    /**
     * Insertion order lets the oldest id be evicted first.
     */
    private LinkedHashSet<PushId> handledPushIds = Sets.newLinkedHashSetWithExpectedSize(100);
    private static final int MAX_RECENT_PUSH_ID_SIZE = 100;
    /**
     * Updated only when a request is actually sent, so skipped background passes don't delay the
     * next one.
     */
    private long lastRequestTime;

    private PushPoller() {
    }

    public static PushPoller getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setListener(PushSyncHandler listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The monitor is held for the whole loop except inside wait(), so wakeup and stopRunning block
     * until an in-flight request finishes.
     */
    public synchronized void start() {
        JkLog.logInfo(TAG, "---start----");
        running = true;
        loops++;
        pollLoop();
        loops--;

    }

    /**
     * Once stopRunning has ended the loop, this leaves the poller stopped, so that the next
     * start begins a new loop.
     */
    public synchronized void resume() {
        JkLog.logInfo(TAG, "---startRunning---");
        // Example: if stopRunning and then resume both run before the woken loop thread reacquires
        // the monitor, loops is still 1. running flips back to true, and the loop carries on
        // instead of exiting.
        if (!running && loops > 0) {
            running = true;
            wakeup();
        } else if (wakeupPending) {
            JkLog.logInfo(TAG, "Wakeup push thread if flag marked when app foreground!");
            wakeup();
        }
    }

    public synchronized void stopRunning() {
        JkLog.logInfo(TAG, "---stopRunning---");
        running = false;
        // wake up and clean up
        wakeup();
    }

    public synchronized void wakeup() {
        JkLog.logInfo(TAG, "---wakeup---" + "isRunning:" + running);
        // The listener is reset before the notify and is dereferenced unconditionally, so
        // setListener must have been called first.
        listener.reset();
        this.notify();
    }

    private void pollLoop() {
        running = true;
        while (running) {

            long currentTime = SystemClock.elapsedRealtime();
            JkLog.logInfo(TAG, "----run---" + " isAppOnForeground:" + ActivityTracker.isInForeground()
                    + "  isNetworkConnected:" + AppUtils.isNetworkAvailable(ProcessUtils.getApplication()) + "   :"
                    + (currentTime - lastRequestTime > 5000));

            // Example: a wakeup 2 s after a request skips this block and goes straight back to
            // sleep; only after 5 s can a new request go out.
            if (AppUtils.isNetworkAvailable(ProcessUtils.getApplication()) && (currentTime - lastRequestTime > 5000)) {
                if (ActivityTracker.isInForeground() && UserManager.instance.isLoggedIn()) {
                    //the first request should be executed immediately.
                    lastRequestTime = currentTime;
                    List<PushMessage> messages = null;
                    ApiRequest request = (CommonApiRequestUtil.createRequest(this.listener.getPushMessagesRequest()));
                    request.setLogLevel(JkLog.Level.VERBOSE);
                    ApiResponse response = ApiRequestClient.send(request);

                    boolean hostErr = false;
                    if (response.hasError()) {
                        AbsException e = response.getException();
                        if (e instanceof ApiException) {
                            hostErr = CommonApiRequestUtil.isSessionInvalid((ApiException) e);
                        }
                        // Only an invalid session clears push state; any other error is retried after the
                        // next sleep.
                        if (hostErr) {
                            this.listener.clearPushState();
                        }
                    } else {
                        GetPushMessagesResponseData responseData = (GetPushMessagesResponseData) response.getApiResponseData();
                        messages = responseData.getPushMessages();

                        if (!CollectionUtils.isEmpty(messages)) {
                            // Sorting by PushMessage's natural order before dispatch sets the
                            // order in which the listener sees them.
                            Collections.sort(messages);
                            for (PushMessage message : messages) {
                                PushMessage.Type type = message.getType();
                                // Messages without a type are skipped and their ids are not
                                // recorded.
                                if (type == null) {
                                    continue;
                                }
                                PushId id = message.getPushId();
                                // Messages without a PushId bypass duplicate filtering and are
                                // always dispatched.
                                if (id != null) {
                                    if (handledPushIds.contains(id)) {
                                        JkLog.logInfo(TAG, "PushMessage type: " + type + " (ignored since duplicated PushId)");
                                        continue;
                                    } else {
                                        // At 100 stored ids, the oldest is removed before adding,
                                        // so the set never grows past 100.
                                        if (handledPushIds.size() >= MAX_RECENT_PUSH_ID_SIZE) {
                                            Iterator<PushId> iter = handledPushIds.iterator();
                                            iter.next();
                                            iter.remove();
                                        }
                                        handledPushIds.add(id);
                                    }
                                }
                                DebugUtil.showToastOnActivity(type + "");
                                JkLog.logInfo(TAG, "PushMessage type: " + type);
                                listener.showPushMessage(ProcessUtils.getApplication(), message);
                            }
                        }
                    }

                    JkLog.logInfo(TAG, "After request push message, reset flag!");
                    // Cleared after any request, whether it failed or not.
                    wakeupPending = false;


                } else {
                    JkLog.logInfo(TAG, "Don't request push message in background, only set flag!");
                    wakeupPending = true;
                }
            }

            // A stop during this pass skips the wait so the loop exits at once. A listener delay
            // of 0 makes wait(0) block until notified.
            if (running) {
                gotoSleep(listener.getLastPushTime());
            }
        }
    }


    /**
     * An interruption is logged and swallowed; the loop simply runs its next pass.
     */
    public synchronized void gotoSleep(long delay) {
        JkLog.logInfo(TAG, "----gotoSleep---" + "time:" + delay);
        try {
            wait(delay);
        } catch (InterruptedException e) {
            JkLog.logErrorWithTag(TAG, "----gotoSleep---" + "exception:" + e.getMessage());
        }

    }

}
