/*
 * Sends a set of feedback requests one at a time, removing each one after the server accepts it.
 * The first failure stops the loop and returns that result, so a retry resends only what is left.
 * Merging takes the union of two tasks' sets, so equal requests are sent once.
 */
package com.raldalin.i8birdies.manager.upload;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.golf.common.bean.request.misc.FeedBackRequestData;
import com.raldalin.i8birdies.api.ApiClientHolder;

import java.util.Iterator;
import java.util.Set;

import app.util2.CollectionUtils;

public class FeedbackUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    /**
     * A hash set, so requests that are equal by equals and hashCode collapse into one entry.
     */
    private Set<FeedBackRequestData> feedBackRequests;

    public FeedbackUploadTask(FeedBackRequestData feedBackRequestData) {
        checkNotNull(feedBackRequestData);
        feedBackRequests = Sets.newHashSet(feedBackRequestData);
    }

    @Override
    public UploadResult execute() {
        if (CollectionUtils.isNullOrEmpty(feedBackRequests)) {
            return null;
        }

        // The order the requests are sent in is whatever order the HashSet iterates in.
        Iterator<FeedBackRequestData> iter = feedBackRequests.iterator();
        while (iter.hasNext()) {
            FeedBackRequestData requestData = iter.next();
            JkLog.logInfo("FeedbackUploadTask", "FeedBackRequestData...");
            ApiRequest request = ApiClientHolder.createRequestWithVersion(requestData, createVersion);
            ApiResponse response = ApiRequestClient.send(request);
            if (ProcessUtils.isInitialized()) {
                JkLog.logInfo("FeedbackUploadTask", "FeedBackResponseData: " +
                        (response.hasError() ? response.getException().getMessage() : "success!"));
            }
            if (response.hasError()) {
                return new UploadResult(request, response);
            }
            // A request is removed only after it succeeds; returning null means the set is now
            // empty.
            iter.remove();
        }

        return null;
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean isLatest) {
        // feedBackRequests becomes the union of both tasks' sets.
        // Returns true only when that result is non-empty.
        super.mergeOrCancel(task, isLatest);
        FeedbackUploadTask source = (FeedbackUploadTask) task;
        // A new set is built because Sets.union only returns a view over the two original sets.
        feedBackRequests = Sets.newHashSet(Sets.union(feedBackRequests, source.feedBackRequests));
        return !CollectionUtils.isNullOrEmpty(feedBackRequests);
    }

}
