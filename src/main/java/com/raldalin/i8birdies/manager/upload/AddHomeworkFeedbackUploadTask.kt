/*
 * Works through the queued local homework IDs, uploading the video of each pending feedback and
 * then sending the feedback to be attached to its homework. An item is finished, meaning reported
 * to SchoolDataStore and removed from the queue, when its homework or feedback is missing, when
 * the feedback already has an ID, or when the request succeeds or fails with UnknownException. A
 * failed media upload or any other request error stops the loop and returns a result, leaving the
 * current and later IDs queued.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkFeedback
import com.selvoza.golf.common.bean.domain.golfschool.LocalHomeworkId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.golfschool.AddHomeworkFeedbackRequestData
import com.selvoza.golf.common.bean.request.golfschool.AddHomeworkFeedbackResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import app.util.AppUtils
import app.util2.CollectionUtils
import com.raldalin.i8birdies.manager.upload.toMediaInfo

/**
 * Add feedback to homework
 */
class AddHomeworkFeedbackUploadTask(toUpdate: LocalHomeworkId): KtBaseUploadableTask<LocalHomeworkId>(toUpdate) {

    override fun execute(): UploadResult? {

        if (!CollectionUtils.isEmpty(toUpdates)) {

            val toUpdateIterator = toUpdates.iterator()
            while (toUpdateIterator.hasNext()) {

                // retrieve homework for local homework ID
                val localHomeworkId = toUpdateIterator.next()
                // The !! throws if the queue holds a null ID.
                val homework = AppUtils.deepCopy(SchoolDataStore.findHomeworkByLocalId(localHomeworkId!!))
                if (homework == null) {
                    finishItem(localHomeworkId, toUpdateIterator)
                    continue
                }

                // retrieve feedback for homework
                val feedback = homework.getFeedbacks()?.firstOrNull()
                // Only the first feedback is looked at; later feedbacks on the same homework are
                // not sent here.
                if (feedback == null) {
                    finishItem(localHomeworkId, toUpdateIterator)
                    continue
                }

                // do not process feedbacks with an ID
                if (feedback.id != null) {
                    finishItem(localHomeworkId, toUpdateIterator)
                    continue
                }

                // upload the feedback video and create HomeworkFeedback with the uploaded media
                val mediaInfos = Lists.newArrayList(feedback.videoId.toMediaInfo())
                val mediasIterator = mediaInfos.iterator()
                while (mediasIterator.hasNext()) {
                    // A null from uploadMediaInfo aborts the whole task, leaving this item and all
                    // later ones queued.
                    uploadMediaInfo(mediasIterator) ?: run {
                        return CommonApiRequestUtil.uploadFailedResult
                    }
                }

                val uploadedInfos = mediaInfos.map { info ->
                    val path = localMediaPath(info)
                    // A local path must already have an entry in imageIdMap, or the !! throws.
                    // With no local path, the ID comes from getImageId.
                    val imageId = path?.let { imageIdMap[path]!! } ?: getImageId(info)
                    // For a video, the numeric id of the image ID is wrapped again as a VideoId.
                    if (info.isVideo) UploadedMediaInfo.video(VideoId(imageId.id)) else UploadedMediaInfo.image(imageId)
                }
                // Rebuilds the feedback with its local ID, side-by-side flag and note, plus the
                // first uploaded video.
                val updatedFeedback = HomeworkFeedback(feedback.localId, uploadedInfos.first().videoId, feedback.isSideBySide, feedback.note)

                val requestData = AddHomeworkFeedbackRequestData(homework.id, updatedFeedback)
                val request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion)
                val response = ApiRequestClient.send(request)

                when {
                    response.exception == null -> {
                        val responseData = response.apiResponseData as AddHomeworkFeedbackResponseData
                        // The homework returned by the server is passed to SchoolDataStore along
                        // with the local ID.
                        finishItem(localHomeworkId, toUpdateIterator, responseData.homework)
                    }
                    // With an UnknownException the item is finished without server homework, so it
                    // is not tried again.
                    response.exception is UnknownException -> finishItem(localHomeworkId, toUpdateIterator)
                    else -> {
                        // Any other error returns at once and keeps this item queued for a later
                        // run.
                        return UploadResult(request, response)
                    }
                }
            }
        }
        // Null means the queue was empty or every item was finished.
        return null
    }

    /**
     * Reports first and then removes through the iterator, which must be the one currently on
     * localHomeworkId.
     */
    private fun finishItem(localHomeworkId: LocalHomeworkId, toUpdateIterator: MutableIterator<LocalHomeworkId>, homework: Homework? = null) {
        SchoolDataStore.onHomeworkUploaded(localHomeworkId, homework)
        toUpdateIterator.remove()
    }

    override fun getNextRequestDataType(): String = "AddHomeworkFeedbackRequestData"

    override fun getTag(): String = "AddHomeworkFeedbackUploadTask"

    private companion object
}
