/*
 * Uploads queued local practices. For each queued id it uploads the practice's media, builds an
 * AddPractice2RequestData from the uploaded ids and sends it, then removes the id once the
 * practice is settled. Practices that cannot be found are only dequeued. Practices with a null or
 * empty media list, and those the server rejects with UnknownException, are also deleted locally.
 * A media upload failure or any other request error stops the run and returns a result, with the
 * current and later ids still queued.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.domain.practice2.LocalPractice2Id
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeParam
import com.selvoza.golf.common.bean.request.practice2.AddPractice2RequestData
import com.selvoza.golf.common.bean.request.practice2.AddPractice2ResponseData
import com.raldalin.i8birdies.api.ApiClientHolder
import com.raldalin.i8birdies.manager.PracticeManager
import app.util2.CollectionUtils

internal class Practice2UploadTask(
    toUpdate: LocalPractice2Id
) : BaseUploadableTask<LocalPractice2Id>(toUpdate) {

    companion object {
        private val TAG = Practice2UploadTask::class.java.simpleName
    }

    public override fun execute(): UploadResult? {
        if (CollectionUtils.isEmpty(toUpdates)) {
            return null
        }

        val iterator = toUpdates.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next()
            // An id with no stored practice is simply dropped from the queue.
            val practice = PracticeManager.findPractice(id)
            if (practice == null) {
                iterator.remove()
                continue
            }

            val mediaInfos = practice.mediaInfos
            // A null media list leaves nothing to send, so the practice is deleted locally as well
            // as dequeued.
            if (mediaInfos == null) {
                iterator.remove()
                PracticeManager.instance.deleteLocalPractice(practice)
                continue
            }

            val itr = mediaInfos.iterator()
            var i2 = 0
            while (itr.hasNext()) {
                JkLog.logInfo(TAG, "process media index $i2")
                i2++

                val imageId = uploadMediaInfo(itr)
                // A null id marks a failed media upload. Returning here leaves this practice and
                // all later ones queued.
                if (imageId == null) {
                    JkLog.logInfo(TAG, "throw mediaUploadException!!!")
                    return ApiClientHolder.uploadFailedResult
                }
            }

            val uploadedMediaInfos =
                mediaInfos.mapTo(ArrayList<UploadedMediaInfo>(mediaInfos.size)) {
                    // Each local path must already have an entry in imageIdMap from the upload
                    // loop above, or the !! throws.
                    val imageId = localMediaPath(it)?.let { path -> imageIdMap[path]!! } ?: getImageId(it)

                    if (it.isVideo) UploadedMediaInfo.video(VideoId(imageId.id))
                    else UploadedMediaInfo.image(imageId)
                }

            // mapTo keeps exactly one entry per media info, so this branch is taken only when the
            // media list itself was empty.
            if (uploadedMediaInfos.size == 0) {
                // no media was uploaded
                iterator.remove()
                PracticeManager.instance.deleteLocalPractice(practice)
                JkLog.logInfo(TAG, "There's no video for practice.")
                continue
            }

            JkLog.logInfo(TAG, "AddPractice2RequestData ...")
            val request = buildAddPractice2Request(practice, uploadedMediaInfos)
            val response = ApiRequestClient.send(request)
            // On success, the response is handed to PracticeManager before the next id is
            // processed.
            if (response.exception == null) {
                iterator.remove()
                val requestData = response.apiResponseData as AddPractice2ResponseData
                PracticeManager.instance.handleAddPractice2Response(requestData)
                JkLog.logInfo(TAG, "AddPractice2ResponseData: success!")
            } else if (response.exception is UnknownException) {
                iterator.remove()
                PracticeManager.instance.deleteLocalPractice(practice)
                JkLog.logInfo(TAG, "AddPractice2ResponseData is UnknownException: ${response.exception.message}")
            } else {
                // Any other error ends the run and returns the request with its response, and the
                // id stays queued.
                JkLog.logInfo(TAG, "AddPractice2ResponseData: ${response.exception.message}")
                return UploadResult(request, response)
            }
        }
        return null
    }

    /**
     * shareToFeed comes from the practice's extra data and falls back to the manager-wide
     * shareToFeed2 when there is none.
     */
    private fun buildAddPractice2Request(localPractice2: Practice2, uploadedMediaInfos: List<UploadedMediaInfo>): ApiRequest {
        // shareToFeed
        val practiceExtra = PracticeManager.findPracticeExtra(localPractice2.localPractice2Id)
        val shareToFeed = practiceExtra?.shareToFeed ?: PracticeManager.instance.shareToFeed2

        // root request data
        val practice2 = Practice2(
            localPractice2.localPractice2Id,
            localPractice2.type,
            localPractice2.userId,
            localPractice2.timestamp,
            localPractice2.content,
            uploadedMediaInfos
        )

        // inner swing analyze data
        practice2.swingAnalyzeParam = localPractice2.swingAnalyzeParam?.let {
            // The swing analysis data is rebuilt rather than copied. Its source video is the first
            // uploaded media item, which exists because execute skips practices that have no
            // media.
            SwingAnalyzeParam().apply {
                sourceVideoId = uploadedMediaInfos[0].videoId
                recordingMode = it.recordingMode
            }
        }

        val requestData = AddPractice2RequestData(practice2,  shareToFeed)
        return ApiClientHolder.newApiRequest(requestData, createVersion)
    }

    /**
     * Names the request type this task sends by the simple class name of AddPractice2RequestData.
     */
    override fun getNextRequestDataType(): String {
        return AddPractice2RequestData::class.java.simpleName
    }

    /**
     * Counts queued practices whose shareToFeed is not true, including those with no extra data.
     * For example, ids with extras set to true, set to false and missing give 2.
     */
    val saveOnlyTaskCount: Int
        get() = toUpdates.filterNot { PracticeManager.findPracticeExtra(it)?.shareToFeed == true }.size

    override fun getTag(): String {
        return TAG
    }
}
