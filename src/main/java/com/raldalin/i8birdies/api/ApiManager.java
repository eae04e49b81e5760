/*
 * Connects the app to the shared request layer in CommonApiRequestUtil. init registers a static
 * ApiHost that supplies request headers and the app version, uploads media files to S3, and reacts
 * to session and upgrade errors. It then tags each new ApiRequestData with that version and the
 * current screen. The send helpers wrap request data in an ApiRequest and submit it through
 * RequestMerger, and results reach the caller's listener. handleError and showUpgradeDialog turn
 * failures into a logout, an upgrade prompt or a toast, and uploadMedia chains an upload with the
 * request that refers to it.
 */
package com.raldalin.i8birdies.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import app.lifecycle.ActivityTracker;
import app.resources.ResourceIds4;
import app.resources.ServerConfig;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util2.IdFactory;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.apiservice.ServerEnvironment;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.push.FcmListenerService;
import com.raldalin.i8birdies.util.AwsClientHolder;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DebugUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import push.PushWorkScheduler;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public class ApiManager extends CommonApiRequestUtil {

    /** For callers that reach the static members through an instance. */
    public static final ApiManager INSTANCE = new ApiManager();
    public static final ApiManager instance = INSTANCE;

    /**
     * Shared across activities so only one upgrade dialog shows at a time; set when a dialog
     * appears and cleared by its dismiss listener.
     */
    private static boolean upgradeDialogShowing;

    /**
     * The host passed to initialize in init; its callbacks run from the request layer and from
     * uploadMedia.
     */
    private static CommonApiRequestUtil.ApiHost listener = new CommonApiRequestUtil.ApiHost() {

        // Uploads the file at path to S3 under the media id, creating a new id for the current
        // user when none is given, and blocks the calling thread until the transfer ends. It
        // returns the id on success. It returns null when offline, with no signed-in user, for an
        // unresolvable path, on a copy or start error, on a failed or cancelled transfer, or on
        // interruption. The wait has no timeout.
        @Override
        public LocalMediaId resolveLocalMediaId(LocalMediaId localMediaId, String path) {
            if (!AppUtil.isNetworkConnected()) {
                return null;
            }

            // Starts the transfer service used by the S3 TransferUtility, then waits up to 500 ms
            // on this host object before going on.
            ActivityTracker.startServiceWhenForeground(MyApplication.getInstance(), TransferService.class, 0L);

            synchronized (this) {
                try {
                    this.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            final Object lock = new Object();
            // [0] the transfer has ended, [1] it ended with COMPLETED
            final boolean[] transferResult = new boolean[2];
            final UserManager userManager = UserManager.instance;
            UserId userId = userManager.getUserId();
            if (userId == null) {
                return null;
            }

            if (localMediaId == null) {
                localMediaId = IdFactory.newId(LocalMediaId.class, userId);
            }
            final LocalMediaId localMediaId2 = localMediaId;
            JkLog.logInfo("UploadMedia", String.format(Locale.getDefault(), "upload file %s, local media id %s", path, localMediaId.getId()));

            // AWS_TEST and DEV_CANARY each have their own bucket, DEV_1 to DEV_6 share the dev
            // bucket, and PROD and any other environment use the default.
            String s3BucketName = "golfapp-upload-medias";
            ServerEnvironment serverType = getEnvironment();
            //aws_test environment
            if (serverType == ServerEnvironment.AWS_TEST) {
                s3BucketName = "golfapp-aws-test-upload-medias";
            } else if (serverType == ServerEnvironment.DEV_CANARY) {
                s3BucketName = "golfapp-canary-upload-medias";
            } else if (ApiServerUrl.isDev(serverType)) {
                s3BucketName = "golfapp-dev-upload-medias";
            }

            Context context = AppUtil.appContext;
            Uri uri = FileUtil.getUriForPath(context, path);
            if (uri == null) {
                return null;
            }
            JkLog.logInfo("UploadMedia", "file uri = " + uri);
            JkLog.logInfo("UploadMedia", String.format(Locale.getDefault(),
                "uploadMediaFileSync  serverType:%s   s3BucketName:%s", serverType.name(), s3BucketName));

            try {
                // The file is copied from its URI into the cache, and the cached copy is uploaded
                // with the media id as the object key.
                File file = MediaUtil.copyUriToCache(context, uri);
                AwsClientHolder.getTransferUtility(MyApplication.getInstance()).upload(s3BucketName,
                        localMediaId.getId(), file)
                        .setTransferListener(new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                // Each terminal state sets the "ended" flag under the lock and
                                // wakes the waiter; only COMPLETED also sets the success flag, and
                                // all other states are ignored.
                                if (TransferState.COMPLETED == state) {
                                    JkLog.logInfo("UploadMedia",
                                            String.format(Locale.getDefault(), "upload success, local media id %s",
                                            localMediaId2 == null ? "null" : localMediaId2.getId()));

                                    synchronized (lock) {
                                        transferResult[0] = true;
                                        transferResult[1] = true;
                                        lock.notifyAll();
                                    }
                                } else if (TransferState.FAILED == state || TransferState.CANCELED == state) {
                                    synchronized (lock) {
                                        transferResult[0] = true;
                                        lock.notifyAll();
                                    }
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                JkLog.logInfo("UploadMedia", String.format(Locale.getDefault(), "localMediaId:%s bytesCurrent:%d  bytesTotal:%d %d%%",
                                        localMediaId2 == null ? "null" : localMediaId2.getId(),
                                        bytesCurrent, bytesTotal, (int)(bytesCurrent * 1.0f / bytesTotal  * 100)));
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                JkLog.logInfo("UploadMedia", String.format(Locale.getDefault(), "upload failed, local media id %s, error message: %s",
                                        localMediaId2 == null ? "null" : localMediaId2.getId(), ex.getMessage()));

                                // An error also ends the wait, without success.
                                synchronized (lock) {
                                    transferResult[0] = true;
                                    lock.notifyAll();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // block until the transfer listener reports completion or failure
            synchronized (lock) {
                try {
                    // The flag is checked in a loop under the same lock the callbacks take, so a
                    // transfer that ended before this block is still seen, and spurious wake-ups
                    // do not end the wait.
                    while (!transferResult[0]) {
                        lock.wait();
                    }
                    if (!transferResult[1]) {
                        return null;
                    }
                    // In debug builds with this flag set, a fresh id replaces the uploaded one, so
                    // the caller gets a key with no uploaded file behind it.
                    if (ServerConfig.isDebugBuild && DebugUtil.returnFakeS3Key) {
                        JkLog.logInfo("UploadMedia", "return fake s3 key!!!");
                        localMediaId = IdFactory.newId(LocalMediaId.class, userManager.getUserId());
                    }
                    return localMediaId;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;

        }

        @Override
        public void clearSession() {
            // Shows only the request-failed toast.
            ToastUtil.showStyledToastResource(ResourceIds4.request_failed);
        }

        @Override
        public Map<String, String> getDefaultHeaders() {
            Map<String, String> headers = Maps.newHashMap();
            headers.put("Platform", platformName);
            // The readable user-agent JSON is sent only once the process is initialized and debug
            // user agents are on; otherwise the encrypted form is sent.
            headers.put("UA", ProcessUtils.isInitialized() && ApiRequestClient.debugUserAgentEnabled ? userAgentJson :
                    encryptedUserAgent);
            headers.put("HasGcm", String.valueOf(FcmListenerService.Companion.hasGcm()));

            // IsBackground is true whenever ActivityTracker reports the app is not in the
            // foreground.
            boolean isBackgroundRunning = !ActivityTracker.isInForeground();
            headers.put("IsBackground", String.valueOf(isBackgroundRunning));
            return headers;
        }

        @Override
        public void onLoginRequired() {
            MyApplication.getInstance().logoutWithHint();
        }

        @Override
        public String getAppVersion() {
            return "16.25.1";
        }

        @Override
        public void onApiError(ApiException e) {
            // Posted to the main thread because it shows a dialog; showUpgradeDialog returns at
            // once if no activity is current.
            ThreadUtils.runOnMainThread(() -> showUpgradeDialog(ActivityTracker.getCurrentActivity(), e));
        }

        @Override
        public void onSessionRefresh() {
            PushWorkScheduler.getInstance().wakeUpWorker();
        }
    };

    public static String getUserAgent() {
        return CommonApiRequestUtil.getEncryptedUserAgent();
    }

    /** The request ciphers and the debug server choice, before the host is registered. */
    private static void prepareApi() {
        initCiphers();
    }

    /** The session is gone (signed in elsewhere, not authorized, expired): the user must sign in again. */
    private static boolean isLoginRequired(ApiException e) {
        return isSessionInvalid(e);
    }

    /**
     * Runs the setup steps in order: ciphers, host registration, user agent, and a hook on every
     * new ApiRequestData. The hook stamps the host's app version and, when an activity is current,
     * its simple class name as the context.
     */
    public static void init(Context context) {
        prepareApi();
        initialize(listener);
        initUserAgent();
        ApiRequestData.setOnCreatedListener(apiRequestData -> {
            apiRequestData.setCreateVersion(listener.getAppVersion());

            final Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity != null) {
                apiRequestData.setContext(currentActivity.getClass().getSimpleName());
            }
        });
    }

    /**
     * For an ApiException, a lost session logs the user out. A too-old client shows the upgrade
     * dialog and, when the whole app must upgrade, also stops the push worker and the upload
     * thread. Otherwise debug builds toast the reason code and reason, and release builds show the
     * generic failure. The chosen message, empty in the debug branch, is tracked with the request
     * data's class name. Any other error only shows the failure toast.
     */
    public static void handleError(final ApiRequest request, final Throwable error) {
        if (error instanceof ApiException) {
            final ApiException apiException = (ApiException) error;
            final Activity activity = ActivityTracker.getCurrentActivity();

            String message = "";
            if (isLoginRequired(apiException)) {
                MyApplication.getInstance().logoutWithHint();
                message = AppUtil.getString(ResourceIds4.upgrade_required);
            } else if (isClientVersionTooOld(apiException)) {
                if (apiException.isWholeAppNeedUpgrade()) {
                    PushWorkScheduler.getInstance().stopWorker();
                    UploadManager.instance.stopUploadThread();
                }
                showUpgradeDialog(activity, apiException);
                message = AppUtil.getString(ResourceIds4.upgrade_required);
            } else if (ServerConfig.isDebugBuild) {
                ToastUtils.showToast(MyApplication.getInstance(), apiException.getReasonCode() + ", " + apiException.getReason());
            } else {
                ToastUtils.showToast(MyApplication.getInstance(), ResourceIds4.request_failed);
                message = AppUtil.getString(ResourceIds4.request_failed);
            }

            // Tracking is skipped when no request is given.
            if (request != null) {
                StatisticsUtil.trackApiException(request.getApiRequestData().getClass().getSimpleName(),
                        apiException.getReasonCode().name(), apiException.getMessage(), message);
            }
        } else {
            ToastUtil.showStyledToastResource(ResourceIds4.request_failed);
        }
    }

    public static void showUpgradeDialog(final Activity activity, final ApiException exception) {
        // No dialog when one is already showing or no activity is available; a null exception is
        // allowed and gives the default message in the message-dialog form.
        if (upgradeDialogShowing || activity == null) {
            return;
        }
        String upgradeMessage = exception != null ? exception.getUpgradeMessage() : null;
        if (Strings.isNullOrEmpty(upgradeMessage)) {
            upgradeMessage = activity.getString(ResourceIds4.upgrade_required);
        }

        final Dialog dialog;
        // A whole-app upgrade opens the store page from the alert's listener. Other upgrades open
        // it only when the listener gets which == 1, and dismiss on any choice.
        if (exception != null && exception.isWholeAppNeedUpgrade()) {
            dialog = DialogUtil.showAlertWithListenerText(activity, upgradeMessage, (dialog12, which) -> {
                AppUtils.openMarketPage(activity);
                dialog12.dismiss();
            });
        } else {
            dialog = DialogUtil.showMessageDialogText(activity, upgradeMessage, (dialog1, which) -> {
                if (which == 1) {
                    AppUtils.openMarketPage(activity);
                }
                dialog1.dismiss();
            });
        }

        // The flag is set only when a dialog was created, so a null result leaves later calls free
        // to try again.
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> upgradeDialogShowing = false);
            upgradeDialogShowing = true;
        }
    }

    /** Loads groups (as sendRequest). */
    public static boolean getGroups(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    /** As sendRequest. */
    public static boolean request(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    /** Sends a request the caller built (e.g. with its own executor); the outcome arrives through the listener. */
    public void execute(ApiRequest request, ApiRequestListener listener) {
        RequestMerger.instance.submit(request, listener);
    }

    /**
     * Wraps the data with createRequest and submits it through RequestMerger; always returns true,
     * so true means submitted, not succeeded.
     */
    public static boolean sendRequest(ApiRequestData requestData, ApiRequestListener listener) {
        RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(requestData), listener);
        return true;
    }

    /** Builds the request that adds a practice drill or updates an existing one. */
    public static ApiRequest addOrUpdatePracticeDrill(ApiRequestData requestData) {
        return CommonApiRequestUtil.createRequest(requestData);
    }

    /** Builds the request that sends the email verification mail again. */
    public static ApiRequest sendEmailVerification(ApiRequestData requestData) {
        return CommonApiRequestUtil.createRequest(requestData);
    }

    /** Loads players (name cards and local players) by id; the outcome arrives through the listener. */
    public static boolean getPlayers(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    /** Sends the sign-up request; the outcome arrives through the listener. */
    public static boolean register(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    /** Sends a user search if online; false (after the failure toast) when offline. */
    public static boolean searchUsers(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequestIfOnline(requestData, listener);
    }

    /** The current time on the server's clock, in milliseconds. */
    public static long serverTime() {
        return CommonApiRequestUtil.getServerTime();
    }

    /** The shared handling of a failed request (the same as handleError). */
    public static void showError(ApiRequest request, Throwable error) {
        handleError(request, error);
    }

    /**
     * Offline, it shows the failure toast, sends nothing and returns false; online, it submits
     * like sendRequest.
     */
    public static boolean sendRequestIfOnline(ApiRequestData requestData, ApiRequestListener listener) {
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showStyledToastResource(ResourceIds4.request_failed);
            return false;
        } else {
            RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(requestData), listener);
            return true;
        }
    }

    /**
     * Runs on AppUtils.ioExecutor because the upload blocks. On success, the request carries the
     * S3 media id and type and is sent with callback. On failure, the activity's presenters are
     * refreshed from the I/O thread, the failure toast is posted to the main thread, and callback
     * is not passed on.
     */
    public static void uploadMedia(BaseActivity activity,
                                   String mediaFilePath,
                                   MediaType mediaType,
                                   MultiPartRequestData requestData,
                                   ActivityApiCallback callback) {

        AppUtils.ioExecutor.submit(() -> {
            // A null id makes the host create a new media id for the current user.
            LocalMediaId localMediaId = CommonApiRequestUtil.getHost().resolveLocalMediaId(null, mediaFilePath);
            if (localMediaId != null) {
                requestData.setS3MediaId(localMediaId);
                requestData.setS3MediaType(mediaType);
                ApiManager.sendRequest(requestData, callback);
            } else {
                activity.refreshSecondaryPresenter();
                activity.refreshMainPresenter();

                ThreadUtils.runOnMainThread(() -> ToastUtil.showStyledToastResource(ResourceIds4.request_failed));
            }
        });
    }
}
