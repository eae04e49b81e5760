/*
 * Turns crashes and reported problems into ClientLog records stamped with device model, OS and app
 * version, current user and last known location, and keeps each one in shared preferences under a
 * key built from its occurrence time. init must run first: it fills those stamp fields, reloads
 * stored logs into a bounded in-memory queue and installs the singleton as the process-wide
 * uncaught-exception handler. On a crash, uncaughtException stores the log, saves a copy as the
 * latest log, then hands off to the handler that was default when the singleton was built and
 * exits. After a successful upload, the sent logs leave the queue and their stored entries are
 * deleted.
 */
package com.raldalin.i8birdies.manager;

import app.resources.AppGlobals;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.misc.ClientLog;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.misc.ReportErrorsRequestData;
import com.raldalin.i8birdies.activity.setting.LogActivity;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.util.DebugUtil;

import app.util.JsonSerializer;
import app.lifecycle.ActivityTracker;
import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class CrashLogManager implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads, so the constructor runs before any call to init.
     */
    public static final CrashLogManager instance = new CrashLogManager();

    private static final int QUEUE_MAX_SIZE = 100;
    private static final SharedPreferencesManager.PrefKey lastUploadTimestampPref =
            SharedPreferencesManager.PrefKey.of("crashLogManager.timestamp", "lastUploadTimestamp", Long.class);
    private static final SharedPreferencesManager.PrefKey latestClientLogPref = SharedPreferencesManager.PrefKey.of("crashLogManager",
            "latestClientLog",
            ClientLog.class);

    private Gson gson;

    private String device;
    private String osVersion;
    private String clientVersion;

    /**
     * Logs waiting to be sent; filled only by loadPendingLogs from storage, not by new reports.
     */
    private BlockingQueue<ClientLog> pendingLogs;

    private Thread.UncaughtExceptionHandler defaultExceptionHandler;


    /**
     * The stamp fields stay null until init runs, so logs built earlier carry null device, OS and
     * client version.
     */
    private CrashLogManager() {
        gson = JsonSerializer.INSTANCE.getGson();
        device = null;
        osVersion = null;
        clientVersion = null;

        // Capacity 100: in loadPendingLogs, offer returns false once the queue is full, so the
        // 101st and later stored logs are skipped in memory but stay in storage.
        pendingLogs = new ArrayBlockingQueue<>(QUEUE_MAX_SIZE);
        // Read at construction, before init installs this object, so it never refers to this
        // manager and uncaughtException cannot call itself through it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    private boolean isUploadEnabled() {
        return false;
    }

    /**
     * Called from the upload callback with the list that was sent; an empty or null list fails the
     * precondition.
     */
    private void onLogsUploaded(final List<ClientLog> logs) {
        Preconditions.checkArgument(logs != null && logs.size() != 0);

        saveLastUploadTimestamp(System.currentTimeMillis());

        // Removes only queue elements equal to the sent ones, so logs added to the queue after the
        // snapshot stay pending.
        pendingLogs.removeAll(logs);
        // Despite the name, this deletes each sent log's stored entry rather than writing it.
        saveClientLogs(logs);
    }

    private boolean handleLog(final ClientLog log) {
        LogActivity.ClientLogHelper.instance.addLog(log);

        final boolean handled = false;
        return handled;
    }

    private void saveLastUploadTimestamp(long time) {
        SharedPreferencesManager.INSTANCE.put(lastUploadTimestampPref, time);
    }

    private void saveClientLogs(Collection<ClientLog> logs) {
        Preconditions.checkNotNull(logs);
        // All removals go through one editor and are written together by the single commit below.
        SharedPreferencesManager.Editor e = SharedPreferencesManager.INSTANCE.edit2("crashLogManager.clientLogs");
        for (ClientLog log : logs) {
            Preconditions.checkNotNull(log);
            e.remove(clientLogKey(log.getOccurredTimestamp()));
        }

        e.commit();
    }

    /**
     * Keys use the millisecond timestamp, so two logs from the same millisecond share a key and
     * the later put replaces the earlier one.
     */
    private static SharedPreferencesManager.PrefKey clientLogKey(long timestamp) {
        return SharedPreferencesManager.PrefKey.of("crashLogManager.clientLogs", String.valueOf(timestamp), ClientLog.class);
    }

    private List<ClientLog> loadClientLogs() {
        List<ClientLog> logs = new ArrayList<>();
        Map<String, ?> map = SharedPreferencesManager.INSTANCE.getAll2("crashLogManager.clientLogs");
        if (map != null && map.entrySet() != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                // Each stored value is read as a JSON string and parsed back into a ClientLog.
                logs.add(gson.fromJson((String) e.getValue(), ClientLog.class));
            }
        }
        // Sorted by ClientLog's natural order, which fixes which logs reach the capacity-limited
        // queue first.
        Collections.sort(logs);
        return logs;
    }

    public ClientLog getLatestClientLog() {
        return SharedPreferencesManager.INSTANCE.get(latestClientLogPref);
    }

    public void init(Context ctx) {
        device = android.os.Build.MODEL;
        osVersion = getSystemVersion();
        clientVersion = getAppVersion(ctx);

        // Loads stored logs before the handler is installed.
        loadPendingLogs();

        Thread.setDefaultUncaughtExceptionHandler(this);

        if (isUploadEnabled()) {
            // Snapshot copy, so the request carries a fixed list even if the queue changes while
            // it is in flight.
            ArrayList<ClientLog> tmpPendingLogs = Lists.newArrayList(pendingLogs);

            ApiManager.sendRequest(
                    new ReportErrorsRequestData(tmpPendingLogs),
                    new ApiCallback() {
                        @Override
                        protected void onSuccess(ApiRequest request, ApiResponse response) {
                            // Reads the logs back from the request itself, so exactly the sent
                            // list is removed.
                            List<ClientLog> logs = ((ReportErrorsRequestData) request.getApiRequestData()).getClientLogs();
                            onLogsUploaded(logs);
                        }
                    });
        }
    }

    private void loadPendingLogs() {
        List<ClientLog> logs = loadClientLogs();
        if (CollectionUtils.isEmpty(logs)) {
            return;
        } else {
            for (ClientLog log : logs) {
                pendingLogs.offer(log);
            }
        }
    }

    /**
     * Stores the log before handing it on, so the record survives even if what follows fails;
     * synchronized with reportLog so they do not interleave.
     */
    public synchronized boolean reportException(Throwable t) {
        ClientLog log = createClientLog(t);
        SharedPreferencesManager.INSTANCE.put(clientLogKey(log.getOccurredTimestamp()), log);
        return handleLog(log);
    }

    /**
     * A problem found in the client's data rather than a crash: logged as a crash is, with info
     * as its custom info, and stored with the pending logs that init uploads.
     */
    public synchronized boolean reportLog(ClientLog.Type type, String info) {
        ClientLog log = new ClientLog(System.currentTimeMillis(), type, Platform.ANDROID);
        log.setDevice(device);
        log.setOsVersion(osVersion);
        log.setClientVersion(clientVersion);
        log.setUserId(getCurrentUserId());
        log.setGeoPoint(LocationService.getLastGeoPoint());
        log.setCustomInfo(info);
        SharedPreferencesManager.INSTANCE.put(clientLogKey(log.getOccurredTimestamp()), log);
        return handleLog(log);
    }

    public void saveLatestClientLog(ClientLog log) {
        SharedPreferencesManager.INSTANCE.put(latestClientLogPref, log);
    }

    public ClientLog createClientLog(Throwable ex) {
        final ClientLog log = new ClientLog(
                System.currentTimeMillis(), ClientLog.Type.CRASH, Platform.ANDROID);

        log.setDevice(device);
        log.setOsVersion(osVersion);
        log.setClientVersion(clientVersion);
        log.setUserId(getCurrentUserId());
        log.setGeoPoint(LocationService.getLastGeoPoint());

        // Type is the class's toString form, e.g. "class java.lang.IllegalStateException".
        log.setExceptionType(ex.getClass().toString());
        log.setExceptionMessage(ex.getMessage());
        log.setExceptionStackTrace(getStackTraceString(ex));

        // For any non-null exception getRootCause returns at least the exception itself, so the
        // cause fields are set every time, repeating the top-level data when there is no cause.
        Throwable rootCause = getRootCause(ex);
        if (rootCause != null) {
            log.setExceptionCauseType(rootCause.getClass().toString());
            log.setExceptionCauseMessage(rootCause.getMessage());
            log.setExceptionCauseStackTrace(getStackTraceString(rootCause));
        }
        log.setCustomInfo(null);

        return log;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        JkLog.logErrorWithThrowable("CrashLogManager", ex.getMessage(), ex);
        reportException(ex);
        // Builds a second log with its own timestamp, so the latest-log copy may differ in time
        // from the one stored by reportException.
        saveLatestClientLog(createClientLog(ex));

        // Open activities are finished only outside debug builds.
        if (!AppGlobals.isDebug()) {
            ActivityTracker.finishAll();
        }

        if (defaultExceptionHandler != null) {
            JkLog.logInfo("CrashLogManager", "defaultExceptionHandler=" + defaultExceptionHandler);
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
        // Exits even after the previous handler returns, so the crashed process never continues.
        System.exit(0);
    }

    private String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            // Returns text of the form "versionName:<name>,versionCode:<code>"; any failure
            // looking up the package yields null instead.
            return String.format(
                    "versionName:%s,versionCode:%s",
                    packageInfo.versionName, packageInfo.versionCode
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getStackTraceString(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] trace = ex.getStackTrace();
        if (trace != null && trace.length != 0) {
            for (StackTraceElement e : trace) {
                // Frames are joined with no separator, giving one unbroken string.
                sb.append(e.toString());
            }
        }

        return sb.toString();
    }

    private String getSystemVersion() {
        // Gives "SDK version:<int>,release version:<release>" joined by a comma.
        String sdkVersion = String.format("SDK version:%s", Build.VERSION.SDK_INT);
        String releaseVersion = String.format("release version:%s", Build.VERSION.RELEASE);
        return sdkVersion + "," + releaseVersion;
    }

    /**
     * Follows getCause until it is null or points back to the same throwable; for A caused by B
     * caused by C it returns C, and for A with no cause it returns A.
     */
    private Throwable getRootCause(Throwable ex) {
        if (ex != null) {
            if (ex.getCause() == null || ex.getCause() == ex) {
                return ex;
            } else {
                return getRootCause(ex.getCause());
            }
        } else {
            return null;
        }
    }

    private UserId getCurrentUserId() {
        return UserManager.instance.getUserId();
    }
}
