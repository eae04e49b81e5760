/*
 * Abstract base for queued upload tasks. It records the app version at creation, the user token,
 * and a start time that schedules the next attempt. retry sends network exceptions to a linear
 * backoff and every other exception to a stepped backoff, each with its own counter. reUpload and
 * refresh clear both counters. The base mergeOrCancel copies only a missing createVersion, and
 * subclasses call it first before merging their own data.
 */
package com.raldalin.i8birdies.manager.upload;

import android.os.SystemClock;

import com.google.common.base.Strings;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.api.exceptions.NetworkException;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import java.io.Serializable;

abstract public class UploadTask implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stepped API-error delays in milliseconds: 5 seconds, 1 hour, 2 hours, 8 hours, 12 hours.
     */
    private static final long[] retryIntervals = {5 * 1000, 60 * 60 * 1000, 2 * 60 * 60 * 1000, 8 * 60 * 60 * 1000, 12 * 60 * 60 * 1000};

    protected String createVersion;

    private String userToken;

    private int apiErrorRetryTimes;

    private int netErrorRetryTimes;

    private long startTime;

    protected void clearRetryTimes() {
        netErrorRetryTimes = 0;
        apiErrorRetryTimes = 0;
    }

    public UploadTask() {
        // Captured once at construction and sent with every request, so a task keeps the version
        // it was created under.
        createVersion = CommonApiRequestUtil.getHost().getAppVersion();
    }

    public abstract UploadResult execute();

    /** Hook run once the task's request succeeded; does nothing unless a task needs it. */
    void onSuccess(ApiRequestData request, ApiResponseData response) {
    }

    public String descriptionOfTask() {
        String s = this.getClass().getSimpleName();
        UploadTask task = this;
        // Walks the chain of next tasks and yields names like "UploadMediaTask(2 uploaded medias)
        // -> X"; the loop ends when a next task is null or not a NextTaskProvider.
        while (task instanceof NextTaskProvider) {
            if (task instanceof UploadMediaTask) {
                UploadMediaTask mediaTask = (UploadMediaTask) task;
                int mediaCount = mediaTask.getUploadedMediaInfos().size();
                if (mediaCount > 0) {
                    s += String.format("(%d uploaded medias)", mediaCount);
                }
                task = mediaTask.getNextTask();
            } else {
                task = ((NextTaskProvider) task).toNextTask(null);
            }
            if (task != null) {
                s += " -> " + task.getClass().getSimpleName();
            }
        }
        return s;
    }

    public long getNextRetryIntervalForApiError(int retryTimes) {
        // When ProcessUtils reports initialized, every API retry waits the first step of 5
        // seconds.
        if (ProcessUtils.isInitialized()) {
            return retryIntervals[0];
        } else {
            // retryTimes must be at least 1; retryForApiError increments before calling, e.g. 3
            // gives index 2 (2 hours), and 7 is clamped to index 4 (12 hours).
            int index = retryTimes - 1;
            if (index >= retryIntervals.length) {
                index = retryIntervals.length - 1;
            }
            return retryIntervals[index];
        }
    }

    public long getNextRetryIntervalForNetworkError(int retryTimes) {
        long max = (long) (3 * 60 * 1000);
        // Linear backoff of 2 seconds per attempt, capped at 3 minutes: attempt 1 waits 2 seconds,
        // and attempt 100 would be 200 seconds, so it returns 180 seconds.
        long interval = retryTimes * 2 * 1000L;
        if (interval > max) {
            return max;
        }
        return interval;
    }

    public String getRequestDataType() {
        return ApiRequestData.class.getSimpleName();
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean init() {
        startTime = 0;
        return true;
    }

    public boolean isMergable() {
        return true;
    }

    public boolean mergeOrCancel(UploadTask task, boolean mergeIntoHead) {
        if (Strings.isNullOrEmpty(this.createVersion)) {
            this.createVersion = task.createVersion;
        }
        return true;
    }

    public void reUpload() {
        clearRetryTimes();
        // Sets the start time to now, which is unlike refresh, where it goes back to 0.
        startTime = SystemClock.elapsedRealtime();
    }

    public void refresh() {
        clearRetryTimes();
        startTime = 0;
    }

    public void retry(AbsException e) {
        if (e instanceof NetworkException) {
            retryForNetworkError();
        } else {
            retryForApiError();
        }
    }

    public void retryForApiError() {
        apiErrorRetryTimes++;
        // The counter goes up before the interval is looked up, so the first API retry uses index
        // 0.
        startTime = SystemClock.elapsedRealtime() + getNextRetryIntervalForApiError(apiErrorRetryTimes);
    }

    public void retryForNetworkError() {
        netErrorRetryTimes++;
        startTime = SystemClock.elapsedRealtime() + getNextRetryIntervalForNetworkError(netErrorRetryTimes);
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
