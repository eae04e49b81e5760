/*
 * Uploads queued local video models. Each model is looked up in SchoolDataStore and its video is
 * uploaded as one media item. The model's videoId is then switched to the uploaded id, and the
 * model is sent in an AddVideoModelsRequestData. Handled ids are removed from both the store and
 * toUpdates, so a failed run leaves the remaining ids for a retry. A media failure, or a request
 * error other than UnknownException, returns early; null means the queue was worked through.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.golfschool.LocalVideoModelId
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.golfschool.AddVideoModelsRequestData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.manager.upload.toMediaInfo
import app.util.AppUtils

class AddVideoModelUploadTask(toUpdate: LocalVideoModelId) : KtBaseUploadableTask<LocalVideoModelId>(toUpdate) {
    override fun execute(): UploadResult? {
        if (!toUpdates.isNullOrEmpty()) {
            val iterator = toUpdates.iterator()
            var model: VideoModel?
            while (iterator.hasNext()) {
                val videoModelId = iterator.next()
                val originalModel = SchoolDataStore.findVideoModel(videoModelId)
                // The request is built from the value returned by AppUtils.deepCopy, not from the
                // stored model itself.
                model = AppUtils.deepCopy(originalModel)
                if (model != null && model.id == null) {
                    // The local video id is kept before videoId is overwritten, so the cache call
                    // below can still refer to it.
                    val originalVideoId = model.videoId.id
                    val mediaInfos = Lists.newArrayList(model.videoId.toMediaInfo())
                    val mediaIterator = mediaInfos.iterator()
                    while (mediaIterator.hasNext()) {
                        // The elvis return stops the whole run at the first media upload that
                        // gives null.
                        uploadMediaInfo(mediaIterator) ?: return CommonApiRequestUtil.uploadFailedResult
                    }

                    val list = ArrayList<UploadedMediaInfo>(mediaInfos.size)
                    for (m in mediaInfos) {
                        val path = localMediaPath(m)
                        val imageId = if (path != null) imageIdMap[path]!! else getImageId(m)
                        list.add(if (m.isVideo) UploadedMediaInfo.video(VideoId(imageId.id)) else UploadedMediaInfo.image(imageId))
                    }
                    val videoId = list.first().videoId
                    model.videoId = videoId
                    // upload to server
                    val request = CommonApiRequestUtil.createRequestWithVersion(
                        AddVideoModelsRequestData(listOf(model)), createVersion
                    )
                    val response = ApiRequestClient.send(request)
                    if (response.exception == null || response.exception is UnknownException) {
                        // After a success or an UnknownException, copyToCache receives the old id
                        // and the new video's url or path. The !! throws if MediaUtil returns
                        // null.
                        Downloader.videoDownloader.copyToCache(originalVideoId, MediaUtil.getVideoUrlOrPath(videoId)!!)
                        onFinished(videoModelId, iterator)
                        continue
                    } else {
                        return UploadResult(request, response)
                    }
                }
                // Models that are missing or already have a server id are only removed from the
                // store and the queue.
                onFinished(videoModelId, iterator)
            }
        }
        return null
    }

    private fun onFinished(videoModelId: LocalVideoModelId,
                           iterator: MutableIterator<LocalVideoModelId>) {
        SchoolDataStore.removeVideoModel(videoModelId)
        iterator.remove()
    }

    override fun getTag(): String {
        return "AddVideoModelUploadTask"
    }

    override fun getNextRequestDataType(): String {
        return "AddVideoModelsRequestData"
    }
}
