/*
 * Returns the outcome of a played-course rounds query: either an error code alone, or on success
 * the played course with its round briefs. The success constructor sets SUCCESS itself, so callers
 * should check getErrorCode before reading the other getters, which stay null after the error
 * constructor.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.play.PlayedCourse;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetPlayedCourseRoundsResponseData extends ApiResponseData {

    public enum ErrorCode {
        SUCCESS, UNKNOWN, CLUB_OR_COURSE_DELETED
    }

    private ErrorCode errorCode;
    private PlayedCourse playedCourse;
    private List<RoundBrief> roundBriefs;

    public GetPlayedCourseRoundsResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Requires a non-null course; roundBriefs is stored as given and may be null.
     */
    public GetPlayedCourseRoundsResponseData(PlayedCourse playedCourse, List<RoundBrief> roundBriefs) {
        Preconditions.checkNotNull(playedCourse);

        this.errorCode = ErrorCode.SUCCESS;
        this.playedCourse = playedCourse;
        this.roundBriefs = roundBriefs;
    }

    public PlayedCourse getCoursePlayedInfo() {
        return playedCourse;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<RoundBrief> getRoundBriefs() {
        return roundBriefs;
    }
}
