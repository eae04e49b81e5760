/*
 * Runs the first step of a club-media change: for a create mutator, it uploads the local image or
 * video file and turns the local media id into a server id. execute resolves the local file and
 * sends the multipart upload. localMediaId is kept in a field so a retry reuses it, and it is
 * cleared when the server reports a problem. addChildTask then writes the server media id into the
 * created club media and queues a ClubMediaMutatorUploadTask, with the same createVersion, that
 * carries the mutator to the server. Mutators of other types upload nothing and go straight to
 * that follow-up task.
 */
package com.raldalin.i8birdies.manager.upload;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.course.LocalClubMediaId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.play.WithMedia;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData.ClubMediaMutator;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData.CreateClubMediaMutator;
import com.selvoza.golf.common.bean.request.feed.UploadMediaRequestData;
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData;
import com.raldalin.i8birdies.api.ApiClientHolder;
import com.raldalin.i8birdies.manager.FeedManager;
import app.resources.MediaFilesKt;

import java.io.File;
import java.util.Locale;

public class ClubMediaUploadTask extends WithChildUploadTask {

    private static final long serialVersionUID = 1L;

    /**
     * The id resolved for the local file; it stays set between runs so a retry skips resolving it
     * again, and it is reset to null on any upload error.
     */
    private LocalMediaId localMediaId;
    private LocalClubMediaId localClubMediaId;
    private UpdateClubMediasRequestData.ClubMediaMutator clubMediaMutator;


    public ClubMediaUploadTask(LocalClubMediaId localClubMediaId, UpdateClubMediasRequestData.ClubMediaMutator clubMediaMutator) {
        checkNotNull(localClubMediaId);
        checkNotNull(clubMediaMutator);
        this.localClubMediaId = localClubMediaId;
        this.clubMediaMutator = clubMediaMutator;
    }

    @Override
    public void addChildTask(UploadResult result) {
        if (clubMediaMutator instanceof CreateClubMediaMutator) {
            if (result == null) {
                return;
            }
            CreateClubMediaMutator createClubMediaMutator = (CreateClubMediaMutator) clubMediaMutator;
            UploadMediaResponseData responseData = (UploadMediaResponseData) result.response.getApiResponseData();

            if (!responseData.isSuccess()) {
                return; // skip the follow-up mutator upload task
            }
            // The image id is checked first, so a reply carrying both ids only updates the image;
            // a reply with neither queues no follow-up.
            if (responseData.getImageId() != null) {
                createClubMediaMutator.getClubMedia().setImageId(responseData.getImageId());
                JkLog.logInfo("ClubMediaUploadTask", String.format(Locale.US, "CreateClubMediaMutator: mediaId=%s", responseData.getImageId()));
            } else if (responseData.getVideoId() != null) {
                String localVideoPath = createClubMediaMutator.getClubMedia().getVideoId().getId();
                // The local path is read before setVideoId overwrites it, so FeedManager can map
                // the new server video id to the file already on the device.
                FeedManager.instance.putVideoPath(responseData.getVideoId(), localVideoPath);
                createClubMediaMutator.getClubMedia().setVideoId(responseData.getVideoId());
                JkLog.logInfo("ClubMediaUploadTask", String.format(Locale.US, "CreateClubMediaMutator: mediaId=%s", responseData.getVideoId()));
            } else {
                return;
            }
        }

        UploadTask childTask = new ClubMediaMutatorUploadTask(localClubMediaId, clubMediaMutator);
        // The follow-up copies createVersion, so its request is built against the same version as
        // this upload.
        childTask.createVersion = this.createVersion;
        UploadManager.instance.addTask(childTask);
    }

    @Override
    public UploadResult execute() {
        JkLog.logInfo("ClubMediaUploadTask", "execute parent task of " + clubMediaMutator.getClass().getSimpleName());

        // Non-create mutators have no media to upload; addChildTask still queues their mutator
        // task.
        if (!(clubMediaMutator instanceof CreateClubMediaMutator)) {
            return null;
        }
        WithMedia clubMedia = ((CreateClubMediaMutator) clubMediaMutator).getClubMedia();
        // A media with an image counts as an image upload; any other media is treated as a video.
        MediaType mediaType = MediaFilesKt.hasImage(clubMedia) ? MediaType.IMG : MediaType.VIDEO;

        // upload local media file to server
        if (localMediaId == null) {
            String mediaPath = mediaType == MediaType.IMG ? clubMedia.getImageId().getId() : clubMedia.getVideoId().getId();
            if (!Downloader.Scheme.FILE.belongsTo(mediaPath)) {
                JkLog.logInfo("ClubMediaUploadTask", "wrong scheme: " + mediaPath);
                return null;
            }
            String filePath = Downloader.Scheme.FILE.crop(mediaPath);
            // File.length() returns 0 for a missing file as well as an empty one, so both cases
            // end the task with a null result.
            if (new File(filePath).length() <= 0) {
                return null;
            }
            // A null id means the file could not be prepared, and the shared uploadFailedResult is
            // returned instead of sending a request.
            localMediaId = ApiClientHolder.getHost().resolveLocalMediaId(null, filePath);
            if (localMediaId == null) {
                JkLog.logInfo("ClubMediaUploadTask", "throw mediaUploadException!!!");
                return ApiClientHolder.uploadFailedResult;
            }
        }

        MultiPartRequestData requestData = new UploadMediaRequestData("UpdateClubMediasRequestData");
        requestData.setS3MediaId(localMediaId);
        requestData.setS3MediaType(mediaType);

        JkLog.logInfo("ClubMediaUploadTask", "UploadMediaRequestData...");
        ApiRequest request = ApiClientHolder.createRequestWithVersion(requestData, createVersion);
        ApiResponse response = ApiRequestClient.send(request);
        UploadMediaResponseData responseData = (UploadMediaResponseData) response.getApiResponseData();
        if (ProcessUtils.isInitialized()) {
            if (response.hasError()) {
                JkLog.logInfo("ClubMediaUploadTask", "UploadMediaResponseData: " + response.getException().getMessage());
            } else {
                JkLog.logInfo("ClubMediaUploadTask", String.format(Locale.US, "UploadMediaResponseData: success! localMediaId=%s, mediaId=%s",
                        localMediaId.getId(), mediaType == MediaType.VIDEO ? responseData.getVideoId() : responseData.getImageId()));
            }
        }
        // Any non-SUCCESS error code counts as a failure, MEDIA_NOT_FOUND_IN_S3 included, so the
        // next run resolves the file again; a null error code is not treated as an error.
        if (response.hasError() ||
                responseData.getErrorCode() != null && responseData.getErrorCode() != UploadMediaResponseData.ErrorCode.SUCCESS) {
            JkLog.logInfo("ClubMediaUploadTask", "reset localMediaId to null");
            localMediaId = null; // re-upload the media
        }
        // This case is reported with the shared mediaNotFoundResult, not the raw response.
        if (!response.hasError() && responseData.getErrorCode() == UploadMediaResponseData.ErrorCode.MEDIA_NOT_FOUND_IN_S3) {
            JkLog.logInfo("ClubMediaUploadTask", "media not found in S3");
            return ApiClientHolder.mediaNotFoundResult;
        }

        return new UploadResult(request, response);
    }

    public ClubMediaMutator getClubMediaMutator() {
        return clubMediaMutator;
    }

    public LocalClubMediaId getLocalClubMediaId() {
        return localClubMediaId;
    }

}
