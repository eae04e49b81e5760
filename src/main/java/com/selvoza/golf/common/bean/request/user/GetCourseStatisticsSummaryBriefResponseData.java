/*
 * Response payload for the course statistics brief: an error code plus, when filled in, the played
 * course, a RoundStatisticsSummaryBrief taken from GetProfile2ResponseData, and two flags. The
 * constructor takes only the error code; every other field stays null or false until its setter is
 * called, so a CLUB_OR_COURSE_DELETED reply can be built without any course data.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayedCourse;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_3)
public class GetCourseStatisticsSummaryBriefResponseData extends ApiResponseData {
    public static enum ErrorCode {
        SUCCESS,

        UNKNOWN,

        CLUB_OR_COURSE_DELETED,
        ;
    }

    private ErrorCode errorCode;

    private PlayedCourse playedCourse;

    /**
     * Nested type of GetProfile2ResponseData, so a change to that class's summary shape also
     * changes this response.
     */
    private GetProfile2ResponseData.RoundStatisticsSummaryBrief roundStatisticsSummaryBrief;

    private boolean moreStats;

    private boolean moreSwingAndClubSticks;

    /**
     * No setter exists for errorCode, so it is fixed once the object is built.
     */
    public GetCourseStatisticsSummaryBriefResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public PlayedCourse getPlayedCourse() {
        return playedCourse;
    }

    public GetProfile2ResponseData.RoundStatisticsSummaryBrief getRoundStatisticsSummaryBrief() {
        return roundStatisticsSummaryBrief;
    }

    public boolean isMoreStats() {
        return moreStats;
    }

    public boolean isMoreSwingAndClubSticks() {
        return moreSwingAndClubSticks;
    }

    public void setMoreStats(boolean moreStats) {
        this.moreStats = moreStats;
    }

    public void setMoreSwingAndClubSticks(boolean moreSwingAndClubSticks) {
        this.moreSwingAndClubSticks = moreSwingAndClubSticks;
    }

    public void setPlayedCourse(PlayedCourse playedCourse) {
        this.playedCourse = playedCourse;
    }

    public void setRoundStatisticsSummaryBrief(GetProfile2ResponseData.RoundStatisticsSummaryBrief roundStatisticsSummaryBrief) {
        this.roundStatisticsSummaryBrief = roundStatisticsSummaryBrief;
    }
}
