/*
 * Registers already uploaded media with the server in one AddUserMediasRequestData call, then
 * records video paths and, on success, announces the new user media. Unlike the queued tasks it
 * keeps no iterator state, and it always returns an UploadResult.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.user.AddUserMediasRequestData
import com.selvoza.golf.common.bean.request.user.AddUserMediasResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserMediaManager
import com.raldalin.i8birdies.manager.FeedManager

class AddUserMediaListUploadTask(val localMediaList: List<MediaInfo>,
                                 var uploadedMediaList: List<UploadedMediaInfo> = listOf()) : UploadTask() {

    /**
     * Becomes true only when the response has no error; otherwise it stays false.
     */
    var uploadedUserMediaSuccess = false

    override fun execute(): UploadResult {
        val requestData = AddUserMediasRequestData(uploadedMediaList)
        val request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion)
        val response = ApiRequestClient.send(request)
        // Runs whether or not the request failed. It expects uploadedMediaList to line up index by
        // index with localMediaList, so local entry 2 pairs with uploaded entry 2.
        localMediaList.forEachIndexed { index, mediaInfo ->
            if (mediaInfo.videoInfo != null && uploadedMediaList[index].videoId != null) {
                FeedManager.instance.putVideoPath(uploadedMediaList[index].videoId, mediaInfo.videoInfo.videoId.id)
            }
        }
        if (!response.hasError()) {
            uploadedUserMediaSuccess = true
            val responseData = response.apiResponseData as AddUserMediasResponseData
            UserMediaManager.instance.postUserMediaAdded(responseData.userMedias)
        }
        return UploadResult(request, response)
    }

    override fun getRequestDataType(): String {
        // Returns the class's simple name, "AddUserMediaListUploadTask".
        return AddUserMediaListUploadTask::class.java.simpleName
    }
}
