/*
 * Uploads queued course ratings one at a time. For each rating it uploads the local media, turns
 * each media into an uploaded image or video reference, and sends an add-rating request built from
 * the rating with its local media removed. A media failure stops the whole run with the shared
 * failed result. A successful rating is removed from ClubManager and from toUpdates, and an
 * UnknownException also drops it. Any other exception restores the rating's media, keeps it queued
 * and returns that request and response.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.course.AddCourseRatingRequestData
import com.selvoza.golf.common.bean.request.course.AddCourseRatingResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ClubManager

class CourseRatingUploadTask(rating: CourseRating)
    : BaseUploadableTask<CourseRating>(rating) {

    override fun getTag(): String {
        return TAG
    }

    /**
     * Returns null both when nothing is queued and when every rating was consumed. A non-null
     * result means the run stopped early, and the current rating stays in toUpdates.
     */
    override fun execute(): UploadResult? {
        val ratings = toUpdates
        if (ratings == null || ratings.isEmpty()) {
            return null
        }
        val iterator = ratings.iterator()
        while (iterator.hasNext()) {
            val rating = iterator.next()
            val mediaInfos = rating?.mediaInfos ?: run { Lists.newArrayList<MediaInfo>() }
            JkLog.logInfo(TAG, "medias number: ${mediaInfos.size}")
            val mediaIterator = mediaInfos.iterator()
            var index = 0
            // The loop never calls next itself, so it relies on uploadMediaInfo advancing
            // mediaIterator; index only numbers the log lines.
            while (mediaIterator.hasNext()) {
                JkLog.logInfo(TAG, "process media index $index")
                index++

                try {
                    if (uploadMediaInfo(mediaIterator) == null) {
                        JkLog.logInfo(TAG, "throw mediaUploadException!!!")
                        return CommonApiRequestUtil.uploadFailedResult
                    }
                } catch (e: Exception) {
                    JkLog.logInfoMessage("Failed to upload media")
                    e.printStackTrace()
                    return CommonApiRequestUtil.uploadFailedResult
                }
            }

            // A media with a local path takes its id from getImageIdMap, which must hold that path
            // by now or the !! throws; otherwise getImageId supplies it. A video reuses the id's
            // value as a VideoId.
            val uploadedMedias = rating.mediaInfos?.let { it ->
                it.map { m ->
                    val id = m.localMediaPath()?.let { path ->
                        getImageIdMap().get(path)!!
                    } ?: getImageId(m)
                    if (m.isVideo()) {
                        UploadedMediaInfo.video(VideoId(id.id))
                    } else {
                        UploadedMediaInfo.image(id)
                    }
                }
            }
            val rawMediaInfos = rating.mediaInfos
            // The media list is cleared before the request data is built, so only
            // uploadedMediaInfos carry the media. It is put back only on the retryable failure
            // branch.
            rating.mediaInfos = null
            val requestData = AddCourseRatingRequestData(rating)
            requestData.uploadedMediaInfos = uploadedMedias

            val request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion)
            JkLog.logInfo(TAG, "AddCourseRatingRequestData ...")
            val response = ApiRequestClient.send(request)
            val ex = response.getException()
            if (ex == null) {
                val club = (response.apiResponseData as AddCourseRatingResponseData).courseRating
                ClubManager.removeRating(club)
                iterator.remove()
                JkLog.logInfo(TAG, "upload course rating: success!")
            } else {
                if (ex !is UnknownException) {
                    rating.mediaInfos = rawMediaInfos
                    JkLog.logInfo(TAG, "upload course rating: ${response.getException().message}")
                    return UploadResult(request, response)
                } else {
                    // An unknown failure drops the rating instead of retrying it
                    iterator.remove()
                    JkLog.logInfo(TAG, "upload course rating: ${response.getException().message}")
                }
            }
        }

        return null
    }

    override fun getNextRequestDataType(): String {
        return AddCourseRatingRequestData::class.java.simpleName
    }

    companion object {
        const val TAG = "CourseRatingUploadTask"
    }
}
