/*
 * Sends one request that adds media to rounds after replacing each round media's local ids with
 * those of already uploaded media. uploadedMediaList is matched by position to the mutators of
 * every entry, flattened in order. It therefore needs at least one item per mutator, and every
 * mutator must be a CreateRoundMediaMutator or the cast throws. A response without error either
 * signals that the round does not exist yet or sets uploadedUserMediaSuccess and notifies
 * RoundMediaManager.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.domain.play.WithMedia
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasResponseData
import com.raldalin.i8birdies.api.ApiClientHolder
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.RoundMediaManager

class AddRoundMediaListUploadTask(
        val mutatorEntryList: List<UpdateRoundMediasRequestData.RoundMediaMutatorEntry>,
        var uploadedMediaList: List<UploadedMediaInfo> = emptyList()
) : UploadTask() {

    private val TAG = "AddRoundMediaListUploadTask"

    var uploadedUserMediaSuccess = false

    override fun isMergable(): Boolean = false

    override fun getRequestDataType(): String = AddRoundMediaListUploadTask::class.java.simpleName

    override fun execute(): UploadResult {
        val requestData = UpdateRoundMediasRequestData(mutatorEntryList)

        val createRoundMediaMutatorList =
                mutatorEntryList.flatMap {
                    it.mutators
                }

        val roundMediaList = createRoundMediaMutatorList.map {
            it as UpdateRoundMediasRequestData.CreateRoundMediaMutator
            it.roundMedia
        }

        // Replace the local media of each round media with its uploaded counterpart
        for ((index, roundMedia: WithMedia<*>) in roundMediaList.withIndex()) {
            // Records the uploaded video id against the local video id string, which is read here
            // because the next lines overwrite roundMedia.videoId.
            if (uploadedMediaList[index].videoId != null && roundMedia.videoId != null) {
                FeedManager.instance.putVideoPath(uploadedMediaList[index].videoId, roundMedia.videoId.id)
            }
            roundMedia.imageId = uploadedMediaList[index].imageId
            roundMedia.videoId = uploadedMediaList[index].videoId
        }

        val request = ApiClientHolder.createRequestWithVersion(requestData, createVersion)
        val response = ApiRequestClient.send(request)

        if (!response.hasError()) {
            val responseData = response.apiResponseData as UpdateRoundMediasResponseData?
            // The round does not exist on the server yet, so the task has to be retried
            if (responseData?.errorCode == UpdateRoundMediasResponseData.ErrorCode.NO_ROUND_YET) {
                JkLog.logInfo(TAG, "Error: No round yet, retry.")
                // uploadedUserMediaSuccess stays false on this path.
                return ApiClientHolder.noRoundYetException(requestData)
            }

            uploadedUserMediaSuccess = true
            RoundMediaManager.notifyMediaAddSuccess(roundMediaList)
        }

        // Error responses are returned here too, with uploadedUserMediaSuccess left false.
        return UploadResult(request, response)
    }
}
