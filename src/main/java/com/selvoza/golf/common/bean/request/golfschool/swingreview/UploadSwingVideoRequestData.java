/*
 * Request payload for a swing video upload. The local video id and the video id are required at
 * construction, and Guava Preconditions throws a NullPointerException if either is null. Remarks
 * and a swing review id are optional and can be set later through setters. validate checks that
 * both ids are not empty and runs the remarks' own validation only when remarks were set.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.LocalSwingVideoId;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideo;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class UploadSwingVideoRequestData extends ApiRequestData {

    private final LocalSwingVideoId localSwingVideoId;
    private final VideoId videoId;

    private SwingVideo.Remarks remarks;

    /**
     * Marked with a later Since version than the class itself. It stays null unless
     * setSwingReviewId is called, and validate does not check it.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_7)
    private SwingReviewId swingReviewId;

    public UploadSwingVideoRequestData(final LocalSwingVideoId localSwingVideoId, final VideoId videoId) {
        Preconditions.checkNotNull(localSwingVideoId);
        Preconditions.checkNotNull(videoId);
        this.localSwingVideoId = localSwingVideoId;
        this.videoId = videoId;
    }

    public LocalSwingVideoId getLocalSwingVideoId() {
        return localSwingVideoId;
    }

    public SwingVideo.Remarks getRemarks() {
        return remarks;
    }

    public SwingReviewId getSwingReviewId() {
        return swingReviewId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public void setRemarks(SwingVideo.Remarks remarks) {
        this.remarks = remarks;
    }

    public void setSwingReviewId(SwingReviewId swingReviewId) {
        this.swingReviewId = swingReviewId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("localSwingVideoId", localSwingVideoId);
        Validator.checkIdNotEmpty("videoId", videoId);
        // Remarks are optional, so a null value skips their validation instead of failing the
        // request.
        if (remarks != null) {
            remarks.validate();
        }
    }

}
