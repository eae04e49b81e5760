/*
 * Uploads queued local round recaps one at a time. For each id it loads the recap from
 * RoundRecapStore, uploads the recap's media and sends an AddRoundRecapRequestData carrying the
 * resulting media ids. Each handled id is removed from toUpdates through the iterator, so a later
 * run continues with whatever is left. The first media failure, or a request error other than
 * UnknownException, ends the run early with a result. A null return means the queue was worked
 * through.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.domain.play.LocalRoundRecapId
import com.selvoza.golf.common.bean.domain.play.RoundRecap
import com.selvoza.golf.common.bean.request.play.AddRoundRecapRequestData
import com.selvoza.golf.common.bean.request.play.AddRoundRecapResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.round.summary.RoundRecapStore
import app.util.AppUtils

class AddRoundRecapUploadTask(toUpdate: LocalRoundRecapId) : KtBaseUploadableTask<LocalRoundRecapId>(toUpdate) {
    override fun execute(): UploadResult? {
        if (!toUpdates.isNullOrEmpty()) {
            val iterator = toUpdates.iterator()
            var recap: RoundRecap?
            while (iterator.hasNext()) {
                val localRoundRecapId = iterator.next()
                val originalRecap = RoundRecapStore.findByRecapId(localRoundRecapId)
                // The request is built from the value returned by AppUtils.deepCopy, not from the
                // stored recap itself.
                recap = originalRecap?.let { AppUtils.deepCopy(it) }
                // A recap that is missing or already has a server id is not sent; it falls through
                // to onFinished with a null replacement.
                if (recap != null && recap.id == null) {
                    val mediaInfos = recap.mediaInfos ?: Lists.newArrayList()
                    val mediaIterator = mediaInfos.iterator()
                    // Every media entry must upload before the request is built; the first null
                    // result aborts the whole run and leaves this id and later ones queued.
                    while (mediaIterator.hasNext()) {
                        val uploadedMediaInfo = uploadMediaInfo(mediaIterator)
                        if (uploadedMediaInfo == null) { // upload media error
                            return CommonApiRequestUtil.uploadFailedResult
                        }
                    }
                    val request = AddRoundRecapRequestData(recap.localRoundRecapId, recap.localRoundId, recap.clubId,
                        recap.courseId)
                    request.content = recap.content
                    request.timestamp = recap.timestamp
                    val uploadedMediaInfos = ArrayList<UploadedMediaInfo>(mediaInfos.size)
                    for (m in mediaInfos) {
                        val path = localMediaPath(m)
                        // Media with a local path take their id from imageIdMap, and the !! throws
                        // if that path has no entry; other media use getImageId.
                        val imageId = if (path != null) imageIdMap[path]!! else getImageId(m)
                        uploadedMediaInfos.add(if (m.isVideo) UploadedMediaInfo.video(VideoId(imageId.id)) else UploadedMediaInfo.image(imageId))
                    }
                    request.uploadedMediaInfos = uploadedMediaInfos
                    val apiRequest = CommonApiRequestUtil.createRequestWithVersion(request, createVersion)
                    val response = ApiRequestClient.send(apiRequest)
                    if (response.exception == null) {
                        val responseData = (response.apiResponseData as AddRoundRecapResponseData)
                        onFinished(localRoundRecapId, iterator, responseData.roundRecap)
                        continue
                    } else if (response.exception is UnknownException) {
                        onFinished(localRoundRecapId, iterator)
                        continue
                    } else {
                        // With queued ids A, B and C, if B fails here, A has already been removed
                        // and B and C stay for the next run.
                        return UploadResult(apiRequest, response)
                    }
                }
                onFinished(localRoundRecapId, iterator)
            }
        }
        return null
    }

    /**
     * Hands the server's recap, or null when none came back, to RoundRecapStore.replaceRecap, then
     * removes the id through the iterator currently positioned on it.
     */
    private fun onFinished(localRoundRecapId: LocalRoundRecapId,
                           iterator: MutableIterator<LocalRoundRecapId>, roundRecap:RoundRecap?=null) {
        RoundRecapStore.replaceRecap(localRoundRecapId, roundRecap)
        iterator.remove()
    }

    override fun getTag(): String {
        return "AddRoundRecapUploadTask"
    }

    override fun getNextRequestDataType(): String {
        return "AddRoundRecapRequestData"
    }
}
