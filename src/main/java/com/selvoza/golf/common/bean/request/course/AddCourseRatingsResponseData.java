/*
 * Empty response for the batch rating request; only the ApiResponseData base fields are returned.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(12)
public class AddCourseRatingsResponseData extends ApiResponseData {
    
    private static final long serialVersionUID = 1L;

}
