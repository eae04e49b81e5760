/*
 * Returns one student's original videos as either an error code or, on success, the student's name
 * card plus a list of OriginalVideoEntry records. OriginalVideoEntry pairs a video id with its
 * creation timestamp and rejects a null id or a non-positive timestamp when built. The success
 * constructor also stores a plain VideoId list marked deprecated since VERSION_14_35.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class GetMyStudentOriginalVideosResponseData extends BasePageResponseData {

    /**
     * NOT_MY_STUDENT and UNKNOWN can only reach a response through the single-argument
     * constructor, which leaves every other field null.
     */
    public enum ErrorCode {
        SUCCESS, UNKNOWN, NOT_MY_STUDENT;
    }

    @Since(clientVersion = ClientVersion.VERSION_14_35)
    public static class OriginalVideoEntry implements Serializable {
        private VideoId videoId;
        private long createTimestamp;

        public OriginalVideoEntry(VideoId videoId, long createTimestamp) {
            Preconditions.checkNotNull(videoId);
            // Requires a strictly positive time: 0 or -5 makes checkState throw
            // IllegalStateException, while 1 passes.
            Preconditions.checkState(createTimestamp > 0);
            this.videoId = videoId;
            this.createTimestamp = createTimestamp;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public VideoId getVideoId() {
            return videoId;
        }
    }

    private ErrorCode errorCode;
    private NameCard nameCard;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_35)
    @Deprecated
    private List<VideoId> videoIds;

    @Since(clientVersion = ClientVersion.VERSION_14_35)
    private List<OriginalVideoEntry> originalVideoEntries;


    public GetMyStudentOriginalVideosResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public GetMyStudentOriginalVideosResponseData(NameCard nameCard, List<OriginalVideoEntry> originalVideoEntries, List<VideoId> videoIds) {
        this.nameCard = nameCard;
        this.originalVideoEntries = originalVideoEntries;
        this.videoIds = videoIds;
        // Set last so the success form always reports SUCCESS, even when the lists passed are
        // null.
        errorCode = ErrorCode.SUCCESS;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public List<OriginalVideoEntry> getOriginalVideoEntries() {
        return originalVideoEntries;
    }
}
