/*
 * Carries the answer to a course insights request, through one of two constructors that fill
 * disjoint fields. The error constructor sets only errorCode and leaves every report null. The
 * success constructor requires both comparison reports and leaves errorCode null. Hole-by-hole
 * insights are optional and can be attached later through the setter on either kind.
 * getPlayerCount reads through the course comparison report, so callers must check which
 * constructor built the instance before using it.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseHoleByHoleInsights;
import com.selvoza.golf.common.bean.domain.course.insights.CourseComparisonReport;
import com.selvoza.golf.common.bean.domain.course.insights.PlayerComparisonReport;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_8)
public class GetCourseInsightsResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1l;

    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        COURSE_NOT_EXISTS
    }

    private CourseHoleByHoleInsights holeByHoleInsights;
    private PlayerComparisonReport playerComparisonReport;
    private CourseComparisonReport courseComparisonReport;
    private ErrorCode errorCode;

    /**
     * Error-path constructor: all three reports stay null here, so getPlayerCount on such an
     * instance throws NullPointerException.
     */
    public GetCourseInsightsResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public CourseComparisonReport getCourseComparisonReport() {
        return courseComparisonReport;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public CourseHoleByHoleInsights getHoleByHoleInsights() {
        return holeByHoleInsights;
    }

    public PlayerComparisonReport getPlayerComparisonReport() {
        return playerComparisonReport;
    }

    /**
     * Delegates to the course comparison report instead of keeping its own count, so it is only
     * usable on instances from the two-report constructor.
     */
    public int getPlayerCount() {
        return courseComparisonReport.getPlayerCount();
    }

    public void setHoleByHoleInsights(CourseHoleByHoleInsights holeByHoleInsights) {
        this.holeByHoleInsights = holeByHoleInsights;
    }

    public GetCourseInsightsResponseData(PlayerComparisonReport playerComparisonReport,
            CourseComparisonReport courseComparisonReport) {
        // Both reports are checked before either is assigned, so a null argument throws
        // NullPointerException and no half-built success response is returned.
        Preconditions.checkNotNull(playerComparisonReport);
        Preconditions.checkNotNull(courseComparisonReport);

        this.playerComparisonReport = playerComparisonReport;
        this.courseComparisonReport = courseComparisonReport;
    }
}
