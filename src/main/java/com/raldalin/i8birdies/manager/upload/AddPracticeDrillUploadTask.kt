/*
 * Uploads queued local practice drills one id at a time. For each id it takes the stored drill
 * through AppUtils.deepCopy, uploads the drill's single video, writes the uploaded video id onto
 * the drill and sends an add-or-update request. Drills that are missing or already have a server
 * id, and drills whose request succeeds or fails with UnknownException, are removed from the store
 * and the queue. A failed media upload or any other API error ends the run with the current and
 * remaining ids still queued.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.golf.common.bean.domain.golfschool.practice.LocalPracticeDrillId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.golfschool.practice.AddOrUpdatePracticeDrillRequestData
import com.raldalin.i8birdies.api.ApiClientHolder
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.manager.upload.getDrillVideoId
import com.raldalin.i8birdies.manager.upload.toMediaInfo
import app.util.AppUtils

class AddPracticeDrillUploadTask(toUpdate: LocalPracticeDrillId) : KtBaseUploadableTask<LocalPracticeDrillId>(toUpdate) {

    /**
     * The iterator must be positioned on id, since its remove drops that id from the queue.
     */
    private fun removeLocalDrill(id: LocalPracticeDrillId, iterator: MutableIterator<out LocalPracticeDrillId>) {
        SchoolDataStore.removePracticeDrill(id)
        iterator.remove()
    }

    override fun execute(): UploadResult? {
        if (toUpdates.isNullOrEmpty()) return null

        val iterator = toUpdates.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next()

            val drill = SchoolDataStore.findPracticeDrill(id)?.let { AppUtils.deepCopy(it) }
            if (drill == null || drill.id != null) {
                removeLocalDrill(id, iterator)
                continue
            }
            // Only one media item is built, so first() below is that video's uploaded id.
            val mediaInfos = Lists.newArrayList(getDrillVideoId(drill).toMediaInfo())
            val mediaIterator = mediaInfos.iterator()
            while (mediaIterator.hasNext()) {
                // uploadMediaInfo must move the iterator itself; a null return stops the task with
                // the shared failure result.
                if (uploadMediaInfo(mediaIterator) == null) {
                    return ApiClientHolder.uploadFailedResult
                }
            }
            val uploadedMediaInfos = mediaInfos.map { media ->
                val localPath = localMediaPath(media)
                val imageId = localPath?.let { imageIdMap[it]!! } ?: getImageId(media)
                if (media.isVideo) UploadedMediaInfo.video(VideoId(imageId.id)) else UploadedMediaInfo.image(imageId)
            }
            drill.videoId = uploadedMediaInfos.first().videoId

            val request = ApiClientHolder.createRequestWithVersion(AddOrUpdatePracticeDrillRequestData(drill), createVersion)
            val response = ApiRequestClient.send(request)
            // Success and UnknownException both fall through to removal; any other error is
            // returned as the result.
            if (response.exception != null && response.exception !is UnknownException) {
                return UploadResult(request, response)
            }
            removeLocalDrill(id, iterator)
        }

        return null
    }

    override fun getTag(): String = "AddVideoModelUploadTask"

    override fun getNextRequestDataType(): String = "AddVideoModelsRequestData"
}
