/*
 * Sends one request that creates club media, after first overwriting each media item's image and
 * video IDs with the uploaded media at the same position. A successful response sets
 * uploadedUserMediaSuccess and posts a media-added event with the updated items.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData.ClubMediaMutatorEntry
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData.CreateClubMediaMutator
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ClubMediaManager
import com.raldalin.i8birdies.manager.FeedManager

class AddClubMediaListUploadTask(val mutatorEntryList: List<ClubMediaMutatorEntry>, var uploadedMediaList: List<UploadedMediaInfo> = emptyList())
    : UploadTask() {

    /**
     * Set to true only when the request returns without error, and stays false otherwise.
     */
    var uploadedUserMediaSuccess: Boolean = false

    override fun getRequestDataType(): String = this::class.java.simpleName

    override fun execute(): UploadResult {
        val requestData = UpdateClubMediasRequestData(mutatorEntryList)
        // Update the media with the image and video IDs of the uploaded media.
        val mutatorList = mutatorEntryList
                .flatMap { it.mutators }
                .map { it as CreateClubMediaMutator }
        // Every mutator must be a CreateClubMediaMutator or the cast above throws. The items pair
        // with uploadedMediaList by position: two entries with one mutator each use
        // uploadedMediaList[0] and [1], so that list needs at least as many entries.
        val clubMediaList = mutatorList.map { it.clubMedia }
        clubMediaList.forEachIndexed {index, clubMedia ->
            if (uploadedMediaList[index].videoId != null && clubMedia.videoId != null) {
                // This runs before the overwrite below, so the video path is recorded against the
                // item's local video ID value, not the uploaded one.
                FeedManager.instance.putVideoPath(uploadedMediaList[index].videoId, clubMedia.videoId.id)
            }
            clubMedia.imageId = uploadedMediaList[index].imageId
            clubMedia.videoId = uploadedMediaList[index].videoId
        }

        val request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion)
        val response = ApiRequestClient.send(request)
        if (!response.hasError()) {
            uploadedUserMediaSuccess = true
            ClubMediaManager.postMediaAddedEvent(clubMediaList)
        }
        return UploadResult(request, response)
    }
}
