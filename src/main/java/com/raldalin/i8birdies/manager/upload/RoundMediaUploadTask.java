/*
 * Handles a round-media change in two steps. execute acts only for a CreateRoundMediaMutator: it
 * resolves the local file to a LocalMediaId through the host, then sends an UploadMediaRequestData
 * that refers to it; for any other mutator it sends nothing and returns null. addChildTask then
 * takes the parent result and, for a create, writes the server's image or video id into the round
 * media. It then queues a RoundMediaMutatorUploadTask with the same version. The resolved
 * localMediaId is kept for later runs and is cleared when the call errors or returns a non-SUCCESS
 * code.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.play.WithMedia;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.selvoza.golf.common.bean.request.feed.UploadMediaRequestData;
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData;
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData.ErrorCode;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData.CreateRoundMediaMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData.RoundMediaMutator;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.FeedManager;

import app.resources.MediaFilesKt;

import java.io.File;
import java.util.Locale;

public class RoundMediaUploadTask extends WithChildUploadTask {
    private static final long serialVersionUID = 1L;

    /**
     * Both are fixed at construction and handed to the child task; for a create, addChildTask
     * first rewrites ids inside the mutator's round media.
     */
    private LocalRoundMediaId localRoundMediaId;
    private RoundMediaMutator roundMediaMutator;
    // this is useful when the task has failed and we don't need to upload media to S3 again
    private LocalMediaId localMediaId;

    public RoundMediaUploadTask(LocalRoundMediaId localRoundMediaId, RoundMediaMutator roundMediaMutator) {
        Preconditions.checkNotNull(localRoundMediaId);
        Preconditions.checkNotNull(roundMediaMutator);

        this.localRoundMediaId = localRoundMediaId;
        this.roundMediaMutator = roundMediaMutator;
    }

    @Override
    public void addChildTask(UploadResult parentUploadResult) {
        // A non-create mutator skips all checks and is queued whatever parentUploadResult holds.
        if (roundMediaMutator instanceof CreateRoundMediaMutator) {
            // For a create, no child is queued when there is no parent result, when the reply is
            // not successful, or when it carries neither an image id nor a video id.
            if (parentUploadResult == null) {
                return;
            }

            final CreateRoundMediaMutator casted = (CreateRoundMediaMutator) roundMediaMutator;
            UploadMediaResponseData responseData = (UploadMediaResponseData) parentUploadResult.response.getApiResponseData();

            if(!responseData.isSuccess()){
                return;
            }

            // The image id is checked first, so it wins when both ids are present.
            if (responseData.getImageId() != null) {
                casted.getRoundMedia().setImageId(responseData.getImageId());
                JkLog.logInfo("RoundMediaUploadTask", String.format(Locale.US, "CreateRoundMediaMutator: mediaId=%s", responseData.getImageId()));
            } else if (responseData.getVideoId() != null) {
                // The local video id is read before setVideoId overwrites it, so FeedManager can
                // map the server video id to the local id string; reversing the order would lose
                // it.
                BaseId localVideoId = casted.getRoundMedia().getVideoId();
                FeedManager.instance.putVideoPath(responseData.getVideoId(), localVideoId.getId());
                casted.getRoundMedia().setVideoId(responseData.getVideoId());
                JkLog.logInfo("RoundMediaUploadTask", String.format(Locale.US, "CreateRoundMediaMutator: mediaId=%s", responseData.getVideoId()));
            } else {
                return;
            }
        }

        UploadTask childTask = new RoundMediaMutatorUploadTask(localRoundMediaId, roundMediaMutator);
        // The child copies createVersion, so its request is built with the same version as this
        // task's.
        childTask.createVersion = this.createVersion;
        UploadManager.instance.addTask(childTask);
    }

    @Override
    public UploadResult execute() {
        JkLog.logInfo("RoundMediaUploadTask", "execute parent task of " + roundMediaMutator.getClass().getSimpleName());
        if (roundMediaMutator instanceof CreateRoundMediaMutator) {
            WithMedia roundMediaToBeCreated = ((CreateRoundMediaMutator) roundMediaMutator).getRoundMedia();
            MediaType mediaType;
            // Media without an image is treated as video.
            if (MediaFilesKt.hasImage(roundMediaToBeCreated)) {
                mediaType = MediaType.IMG;
            } else {
                mediaType = MediaType.VIDEO;
            }

            // Skipped when an earlier run already resolved localMediaId and its server call did
            // not clear it.
            if (localMediaId == null) {
                // try to upload the whole media file to S3 to get localMediaId
                String mediaId = mediaType == MediaType.IMG ? roundMediaToBeCreated.getImageId().getId() : roundMediaToBeCreated.getVideoId().getId();
                // Only an id with the FILE scheme points at a local file. Anything else ends the
                // task with a null result, as does an empty or missing file below, since
                // File.length is 0 for both.
                if (!Downloader.Scheme.FILE.belongsTo(mediaId)) {
                    JkLog.logInfo("RoundMediaUploadTask", "wrong scheme: " + mediaId);
                    return null;
                }

                String mediaPath = Downloader.Scheme.FILE.crop(mediaId);
                if (new File(mediaPath).length() <= 0) {
                    return null;
                }

                // A null result returns the shared uploadFailedResult, and localMediaId stays null
                // so the next run tries again.
                localMediaId = CommonApiRequestUtil.getHost().resolveLocalMediaId(null, mediaPath);
                if (localMediaId == null) {
                    JkLog.logInfo("RoundMediaUploadTask", "throw mediaUploadException!!!");
                    return CommonApiRequestUtil.uploadFailedResult;
                }
            }

            // upload the media to the server
            MultiPartRequestData requestData = new UploadMediaRequestData("UpdateRoundMediasRequestData");
            requestData.setS3MediaId(localMediaId);
            requestData.setS3MediaType(mediaType);
            JkLog.logInfo("RoundMediaUploadTask", "UploadMediaRequestData...");
            final ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion);
            final ApiResponse response = ApiRequestClient.send(request);
            final UploadMediaResponseData responseData = (UploadMediaResponseData) response.getApiResponseData();

            if (ProcessUtils.isInitialized()) {
                if (response.hasError()) {
                    JkLog.logInfo("RoundMediaUploadTask", "UploadMediaResponseData: " + response.getException().getMessage());
                } else {
                    JkLog.logInfo("RoundMediaUploadTask", String.format(Locale.US, "UploadMediaResponseData: success! localMediaId=%s, mediaId=%s",
                            localMediaId.getId(),
                            mediaType == MediaType.VIDEO ? responseData.getVideoId() : responseData.getImageId()));
                }
            }

            // Any error, or any non-null code other than SUCCESS, clears localMediaId so the next
            // run resolves the file again; a null error code counts as success. For example,
            // MEDIA_NOT_FOUND_IN_S3 clears it here and then returns mediaNotFoundResult below.
            if (response.hasError() || (responseData.getErrorCode() != null && responseData.getErrorCode() != ErrorCode.SUCCESS)) {
                // upload failed, this indicates that we may need to re-upload the whole media again
                JkLog.logInfo("RoundMediaUploadTask", "reset localMediaId to null");
                localMediaId = null;
            }

            // The code is checked only on an error-free reply, and it replaces the raw pair with
            // the shared mediaNotFoundResult.
            if (!response.hasError() &&
                    responseData.getErrorCode() == ErrorCode.MEDIA_NOT_FOUND_IN_S3) {
                JkLog.logInfo("RoundMediaUploadTask", "media not found in S3");
                return CommonApiRequestUtil.mediaNotFoundResult;
            }

            return new UploadResult(request, response);
        }

        // A non-create mutator needs no media upload, so nothing is sent.
        return null;
    }

    public LocalRoundMediaId getLocalRoundMediaId() {
        return localRoundMediaId;
    }

    public RoundMediaMutator getRoundMediaMutator() {
        return roundMediaMutator;
    }
}
