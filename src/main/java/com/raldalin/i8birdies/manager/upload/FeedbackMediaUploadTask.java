/*
 * Uploads feedback images one file per task, then sends the feedback itself. Each run of execute
 * uploads the first local path. addChildTask then removes that path, records the returned image id
 * and queues a new task for what is left, wrapped in a WithChildScheduleTask. Given a null result,
 * it attaches the collected image ids to the feedback data and queues a FeedbackUploadTask. The
 * path list, id list and feedback data are shared objects passed down the chain, not copies.
 */
package com.raldalin.i8birdies.manager.upload;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.selvoza.golf.common.bean.request.feed.UploadMediaRequestData;
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData;
import com.selvoza.golf.common.bean.request.misc.FeedBackRequestData;
import com.raldalin.i8birdies.api.ApiClientHolder;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.util2.CollectionUtils;

public class FeedbackMediaUploadTask extends WithChildUploadTask {

    private static final long serialVersionUID = 1L;

    private LocalMediaId localMediaId;

    /**
     * Paths still to upload, with the current one at index 0; it is shared with, and shortened
     * for, each task in the chain.
     */
    private List<String> localMediaPaths;
    /**
     * Server image ids collected so far; null until the first successful upload.
     */
    private List<ImageId> serverMediaIds;
    private FeedBackRequestData feedBackRequestData;

    public FeedbackMediaUploadTask(List<String> localMediaPaths, FeedBackRequestData data) {
        checkNotNull(data);
        this.localMediaPaths = localMediaPaths;
        feedBackRequestData = data;
    }

    /**
     * Used only to create follow-up tasks, so the ids gathered by earlier tasks go on to the next
     * one.
     */
    private FeedbackMediaUploadTask(List<String> localMediaPaths,
                                    List<ImageId> serverMediaIds,
                                    FeedBackRequestData data) {
        checkNotNull(data);
        this.localMediaPaths = localMediaPaths;
        this.serverMediaIds = serverMediaIds;
        feedBackRequestData = data;
    }

    @Override
    public void addChildTask(UploadResult result) {
        // The collected ids are written into the feedback data only at this point; if no image
        // succeeded, serverMediaIds is still null when it is set.
        if (result == null) { // add FeedbackUploadTask
            feedBackRequestData.setImageIds(serverMediaIds);
            UploadManager.instance.addTask(new FeedbackUploadTask(feedBackRequestData));
            JkLog.logInfo("FeedbackMediaUploadTask", "Upload Feedback by FeedbackUploadTask...");

        } else {  // schedule a task for the remaining medias
            UploadMediaResponseData responseData = (UploadMediaResponseData) result.response.getApiResponseData();
            // The first path is removed even when the upload was not a success, so a rejected
            // image is skipped rather than tried again.
            localMediaPaths.remove(0);
            localMediaId = null;
            // Only successful uploads add an id. Example: paths [a,b] with a accepted as X and b
            // rejected give the ids [X].
            if (responseData.isSuccess() && responseData.getImageId() != null) {
                if (serverMediaIds == null) {
                    serverMediaIds = Lists.newArrayList();
                }
                serverMediaIds.add(responseData.getImageId());
            }

            FeedbackMediaUploadTask childTask = new FeedbackMediaUploadTask(localMediaPaths, serverMediaIds, feedBackRequestData);
            childTask.createVersion = this.createVersion;
            // The follow-up is wrapped in a WithChildScheduleTask rather than added directly.
            UploadManager.instance.addTask(new WithChildScheduleTask(childTask));
        }
    }

    @Override
    public UploadResult execute() {
        int uploading = CollectionUtils.isNullOrEmpty(localMediaPaths) ? 0 : localMediaPaths.size();
        int uploaded = CollectionUtils.isNullOrEmpty(serverMediaIds) ? 0 : serverMediaIds.size();
        JkLog.logInfo("FeedbackMediaUploadTask", String.format(
                Locale.getDefault(),
                "upload feedback medias status: uploading=%d, uploaded=%d",
                uploading, uploaded));
        // An empty or null path list returns null, which is the case where addChildTask goes on to
        // send the feedback.
        if (uploading == 0) {
            return null;
        }

        // upload local media file to server
        if (localMediaId == null) {
            String filePath = localMediaPaths.get(0);
            // A missing or empty file also returns null, even if more paths are left behind it in
            // the list.
            if (new File(filePath).length() <= 0) {
                return null;
            }

            localMediaId = ApiClientHolder.getHost().resolveLocalMediaId(null, filePath);
            if (localMediaId == null) {
                JkLog.logInfo("FeedbackMediaUploadTask", "throw mediaUploadException!!!");
                return ApiClientHolder.uploadFailedResult;
            }
        }

        MultiPartRequestData requestData = new UploadMediaRequestData("FeedBackRequestData");
        requestData.setS3MediaId(localMediaId);
        requestData.setS3MediaType(MediaType.IMG);

        JkLog.logInfo("FeedbackMediaUploadTask", "UploadMediaRequestData...");
        ApiRequest request = ApiClientHolder.createRequestWithVersion(requestData, createVersion);
        ApiResponse response = ApiRequestClient.send(request);
        UploadMediaResponseData responseData = (UploadMediaResponseData) response.getApiResponseData();
        if (ProcessUtils.isInitialized()) {
            if (response.hasError()) {
                JkLog.logInfo("FeedbackMediaUploadTask", "UploadMediaResponseData: " + response.getException().getMessage());
            } else {
                JkLog.logInfo("FeedbackMediaUploadTask", String.format(Locale.US, "UploadMediaResponseData: success! localMediaId=%s, mediaId=%s", localMediaId.getId(), responseData.getImageId()));
            }
        }
        // Any error code that is not SUCCESS clears localMediaId, so the same path is resolved
        // again on the next run; a null error code counts as success.
        if (response.hasError() ||
                responseData.getErrorCode() != null && responseData.getErrorCode() != UploadMediaResponseData.ErrorCode.SUCCESS) {
            JkLog.logInfo("FeedbackMediaUploadTask", "reset localMediaId to null");
            localMediaId = null; // re-upload the media
        }
        if (!response.hasError() && responseData.getErrorCode() == UploadMediaResponseData.ErrorCode.MEDIA_NOT_FOUND_IN_S3) {
            JkLog.logInfo("FeedbackMediaUploadTask", "media not found in S3");
            return ApiClientHolder.mediaNotFoundResult;
        }

        return new UploadResult(request, response);
    }

}
