/*
 * Enqueues one-time WorkManager jobs that run PushWorker with an "action" input of start, stop or
 * wake-up, each requiring a connected network. Each action keeps the id of its latest request in a
 * static field, and a new request is enqueued only after that one has finished, so repeated calls
 * don't stack up. Every public entry point hops to the main thread; start and wake-up skip
 * logged-out users, and stop does not.
 */
package push;

import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.util.ThreadUtils;

import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.push.PushWorker;

import java.util.UUID;

public class PushWorkScheduler {

    private static final String TAG = "x";

    private final Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

    private static class SingletonHolder {
        private static final PushWorkScheduler INSTANCE = new PushWorkScheduler();
    }

    public static PushWorkScheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PushWorkScheduler() {
    }

    /**
     * The action string is both the input value and the work tag. On Android 12+ the job is
     * expedited, and it falls back to normal work when the expedited quota is exhausted.
     */
    private OneTimeWorkRequest buildRequest(String inputKey, String input) {

        final Data input1 = new Data.Builder()
                .putString(inputKey, input)
                .build();

        OneTimeWorkRequest.Builder newBuilder = new OneTimeWorkRequest
                .Builder(PushWorker.class)
                .setConstraints(constraints)
                .addTag(input)
                .setInputData(input1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            newBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }
        return newBuilder.build();
    }

    /**
     * Null until the matching action is first enqueued.
     */
    private static UUID startWorkerId;
    private static UUID stopWorkerId;
    private static UUID wakeUpWorkerId;

    private void enqueueWorkerRequest(String inputKey, String input) {
        WorkRequest request = buildRequest(inputKey, input);
        WorkManager.getInstance().enqueue(request);

        if ("start_worker".equals(input)) {
            startWorkerId = request.getId();
        } else if ("stop_worker".equals(input)) {
            stopWorkerId = request.getId();
        } else if ("wake_up_worker".equals(input)) {
            wakeUpWorkerId = request.getId();
        }

    }

    /**
     * Sets the handler on the PushPoller singleton; this must happen before the poller is woken,
     * since wakeup calls the listener.
     */
    public static void registerPushListener(PushSyncHandler pushSyncHandler) {
        PushPoller.getInstance().setListener(pushSyncHandler);
    }

    /**
     * Blocks the calling thread on the work-info future. Any exception is logged and reported as
     * finished, so a failed lookup never prevents a new request.
     */
    private boolean isWorkFinished(UUID workerId) {
        try {
            return WorkManager.getInstance().getWorkInfoById(workerId).get().getState().isFinished();
        } catch (Exception e) {
            JkLog.logError(e.getMessage());
        }
        return true;
    }

    public void startWorker() {
        ThreadUtils.runOnMainThread(() -> {
            if (!UserManager.instance.isLoggedIn()) {
                return;
            }
            if (isWorkFinished(startWorkerId)) {
                JkLog.logInfo(TAG, "startWorker");
                enqueueWorkerRequest("action", "start_worker");
            }
        });
    }

    public void stopWorker() {
        ThreadUtils.runOnMainThread(() -> {
            if (isWorkFinished(stopWorkerId)) {
                JkLog.logInfo(TAG, "stopWorker");
                enqueueWorkerRequest("action", "stop_worker");
            }
        });
    }

    public void wakeUpWorker() {
        ThreadUtils.runOnMainThread(() -> {
            if (!UserManager.instance.isLoggedIn()) {
                return;
            }
            if (isWorkFinished(wakeUpWorkerId)) {
                JkLog.logInfo(TAG, "wakeupWorker");
                enqueueWorkerRequest("action", "wake_up_worker");
            }
        });
    }
}
