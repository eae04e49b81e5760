/*
 * Uploads one course rating along with any media already uploaded for it. On a successful
 * response, it removes the rating returned by the server from ClubManager.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.course.AddCourseRatingRequestData
import com.selvoza.golf.common.bean.request.course.AddCourseRatingResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ClubManager

class AddCourseRatingUploadTask(val courseRating: CourseRating, var uploadedMediaInfos: List<UploadedMediaInfo>? = null) : UploadTask() {

    /**
     * Returns the request data class name, unlike the club media task, which returns its own class
     * name.
     */
    override fun getRequestDataType(): String = AddCourseRatingRequestData::class.java.simpleName

    override fun execute(): UploadResult {
        JkLog.logInfo(TAG, "AddCourseRatingRequestData ...")
        val requestData = AddCourseRatingRequestData(courseRating)
        // This is null by default, and then the rating is sent with no media.
        requestData.uploadedMediaInfos = uploadedMediaInfos
        val request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion)
        val response = ApiRequestClient.send(request)
        if (!response.hasError()) {
            JkLog.logInfo(TAG, "AddCourseRatingResponseData: success!")
            // The cast expects every error-free response to carry AddCourseRatingResponseData.
            val responseData = response.apiResponseData as AddCourseRatingResponseData
            val rating = responseData.courseRating
            // Removes the rating object that came back from the server, not the local courseRating
            // passed in.
            ClubManager.removeRating(rating)
        }
        return UploadResult(request, response)
    }

    companion object {
        const val TAG = "AddCourseRatingUploadTask"
    }
}
