/*
 * Carries a new feedback video for an existing swing review. The review id, the video id and the
 * side-by-side flag are fixed by the constructor, and the optional note is attached later through
 * setNote. validate checks both ids and limits the note only when one is present.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Adds a new feedback to an existing swing review.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class AddSwingVideoFeedbackRequestData extends ApiRequestData {

    private final SwingReviewId swingReviewId;
    private final VideoId videoId;
    private final boolean sideBySide;
    /**
     * Not final and not set by the constructor, so it stays null unless setNote is called.
     */
    private String note;

    public AddSwingVideoFeedbackRequestData(SwingReviewId swingReviewId,
                                            VideoId videoId, boolean sideBySide) {
        Preconditions.checkNotNull(swingReviewId);
        Preconditions.checkNotNull(videoId);
        this.swingReviewId = swingReviewId;
        this.videoId = videoId;
        this.sideBySide = sideBySide;
    }

    public String getNote() {
        return note;
    }

    public SwingReviewId getSwingReviewId() {
        return swingReviewId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public boolean isSideBySide() {
        return sideBySide;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("swingReviewId", swingReviewId);
        Validator.checkIdNotEmpty("videoId", videoId);
        // A null or empty note skips the limit. For example, a 250-character note reaches
        // checkMaxLength with a limit of 200, while an empty string is not checked at all.
        if (!Strings.isNullOrEmpty(note)) {
            Validator.checkMaxLength("note", note, 200);
        }
    }
}
