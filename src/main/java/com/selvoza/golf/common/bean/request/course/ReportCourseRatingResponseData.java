package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for ReportCourseRatingRequest.
 * 
 * @see ReportCourseRatingRequestData
 *
 */
public class ReportCourseRatingResponseData extends ApiResponseData {
}
