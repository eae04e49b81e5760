/*
 * Uploads queued swing review feedback. The feedback's video is uploaded as a single media item,
 * and its uploaded video id goes into an AddSwingVideoFeedbackRequestData together with the note
 * and the side-by-side flag. Null entries and finished feedback are removed from toUpdates, so a
 * later run sees only what is left. A media failure, or a request error other than
 * UnknownException, ends the run early with a result, while null means every entry was handled. A
 * reply saying the review moved to another reviewer posts an update event and shows an alert.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.golfschool.swingreview.AddSwingVideoFeedbackRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.AddSwingVideoFeedbackResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import app.dialog3.showMessageDialogRes
import app.event.EventBus2 as AppEventBus
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.manager.upload.toMediaInfo
import com.selvoza.framework.StringIds
import app.util.ThreadUtils

class AddSwingVideoFeedbackUploadTask(toUpdate: SwingReviewFeedback) :
    KtBaseUploadableTask<SwingReviewFeedback>(toUpdate) {
    override fun getTag(): String {
        return "AddSwingVideoFeedbackUploadTask"
    }

    override fun getNextRequestDataType(): String {
        return "AddSwingVideoFeedbackRequestData"
    }

    override fun execute(): UploadResult? {
        if (!toUpdates.isNullOrEmpty()) {
            val iterator = toUpdates.iterator()
            while (iterator.hasNext()) {
                val feedback = iterator.next()
                if (feedback != null) {
                    // The list always holds exactly one entry built from feedback.videoId, so
                    // list.first() below is that upload.
                    val mediaInfos = Lists.newArrayList(feedback.videoId.toMediaInfo())
                    val mediaIterator = mediaInfos.iterator()
                    while (mediaIterator.hasNext()) {
                        val uploadedMediaInfo = uploadMediaInfo(mediaIterator)
                        if (uploadedMediaInfo == null) { // upload media error
                            return CommonApiRequestUtil.uploadFailedResult
                        }
                    }
                    val list = ArrayList<UploadedMediaInfo>(mediaInfos.size)
                    for (m in mediaInfos) {
                        val path = localMediaPath(m)
                        // Local media read their id from imageIdMap, and the !! throws if the path
                        // has no entry; other media go through getImageId.
                        val imageId = if (path != null) imageIdMap[path]!! else getImageId(m)
                        list.add(
                            if (m.isVideo) UploadedMediaInfo.video(VideoId(imageId.id)) else UploadedMediaInfo.image(
                                imageId
                            )
                        )
                    }
                    val request = AddSwingVideoFeedbackRequestData(
                            feedback.swingReviewId,
                            list.first().videoId, feedback.sideBySide)
                    request.note = feedback.note
                    val apiRequest = CommonApiRequestUtil.createRequestWithVersion(request, createVersion)
                    val response = ApiRequestClient.send(apiRequest)
                    // The cast allows null, and the ?. below then skips the transfer check.
                    val responseData = response.apiResponseData as AddSwingVideoFeedbackResponseData?
                    if (responseData?.errorCode == AddSwingVideoFeedbackResponseData.ErrorCode.ALREADY_TRANSFERRED_TO_OTHER_REVIEWER) {
                        AppEventBus.instance.postEvent("EVENT_SWING_REVIEW_UPDATED")
                        // The alert is posted to the main thread. Execution still continues to the
                        // exception check, so a transferred reply without an exception still
                        // removes the feedback.
                        ThreadUtils.runOnMainThread { showTransferredAlert() }
                    }

                    // An UnknownException is treated like success, so that feedback is dropped and
                    // not retried.
                    if (response.exception == null || response.exception is UnknownException) {
                            // finish
                            finishFeedback(feedback, iterator)
                            continue
                    } else {
                        return UploadResult(apiRequest, response)
                    }
                }
                iterator.remove()
            }
        }
        return null
    }

    /**
     * Shows nothing when no activity is currently tracked.
     */
    private fun showTransferredAlert() {
        val activity = ActivityTracker.getCurrentActivity()
        if (activity != null)
            activity.showMessageDialogRes(StringIds.swingReviewTransferredMessage)
    }

    /**
     * Removes the stored feedback by swingReviewId first, then dequeues it through the iterator
     * positioned on it.
     */
    private fun finishFeedback(feedback: SwingReviewFeedback,
                               iterator: MutableIterator<SwingReviewFeedback>) {

        SchoolDataStore.removeSwingReviewFeedback(feedback.swingReviewId)
        iterator.remove()
    }

}
