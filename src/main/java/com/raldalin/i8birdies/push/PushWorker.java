/*
 * Background worker that reads an "action" string from its input data and drives the shared push
 * poller: it starts or resumes the poller, stops it, or wakes it up. Start and wake-up happen only
 * for a logged-in user, while stop does not check login. Every path returns success, including a
 * null, empty or unknown action, so this work is never marked as failed or scheduled for retry.
 */
package com.raldalin.i8birdies.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.base.Strings;
import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.manager.UserManager;

import push.PushPoller;

public class PushWorker extends Worker {

    public static final String TAG = "PushWorker";

    public PushWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = getInputData().getString("action");
        JkLog.logInfo(TAG, action);
        if (!Strings.isNullOrEmpty(action)) {
            switch (action) {
                case "start_worker": {
                    if (UserManager.INSTANCE.isLoggedIn()) {
                        // A poller that is not running is started, and one that is already running
                        // is resumed instead of being started a second time.
                        if (!PushPoller.getInstance().isRunning())
                            PushPoller.getInstance().start();
                        else
                            PushPoller.getInstance().resume();
                    }

                    break;
                }
                case "stop_worker": {
                    PushPoller.getInstance().stopRunning();
                    break;
                }
                case "wake_up_worker": {
                    if (UserManager.INSTANCE.isLoggedIn())
                        PushPoller.getInstance().wakeup();
                    break;
                }
                default:
                    JkLog.logInfo(TAG, "doWork: action: null.");
                    break;
            }
        }

        return Result.success();
    }
}
