/*
 * Empty response for deleting a course rating.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class DeleteCourseRatingResponseData extends ApiResponseData {

}
