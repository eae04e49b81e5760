/*
 * Sends each queued swing review as an UploadSwingVideoRequestData with its local video id, video
 * id, review id and remarks, without uploading media itself. A success or an UnknownException
 * posts EVENT_SWING_REVIEW_SUCCESS with an empty Bundle and dequeues the entry. Any other error
 * returns at once and leaves that entry and later ones queued.
 */
package com.raldalin.i8birdies.manager.upload

import android.os.Bundle
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.golf.common.bean.request.golfschool.swingreview.UploadSwingVideoRequestData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import app.event.EventBus2 as AppEventBus

class AddSwingVideoUploadTask(toUpdate: SwingReviewModel) : KtBaseUploadableTask<SwingReviewModel>(toUpdate) {

    /**
     * Returns null once no entries remain to send, including when toUpdates starts out empty.
     */
    public override fun execute(): UploadResult? {
        if (!toUpdates.isNullOrEmpty()) {
            val iterator = toUpdates.iterator()
            while (iterator.hasNext()) {
                val swingReview = iterator.next()
                if (swingReview != null) {
                    val request = UploadSwingVideoRequestData(swingReview.localSwingVideoId, swingReview.videoId)
                    request.swingReviewId = swingReview.swingReviewId
                    request.remarks = swingReview.remarks
                    val apiRequest = CommonApiRequestUtil.createRequestWithVersion(request, createVersion)
                    val response = ApiRequestClient.send(apiRequest)
                    if (response.exception == null || response.exception is UnknownException) {
                        // finish
                        AppEventBus.instance.postWithExtras("EVENT_SWING_REVIEW_SUCCESS", Bundle())
                        iterator.remove()
                        continue
                    } else {
                        return UploadResult(apiRequest, response)
                    }
                }
                // Null entries are dropped without sending a request.
                iterator.remove()
            }
        }
        return null
    }

    override fun getTag(): String {
        return "AddSwingVideoUploadTask"
    }

    override fun getNextRequestDataType(): String {
        return "UploadSwingVideoRequestData"
    }
}
