package com.raldalin.i8birdies.media

import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.request.feed.UploadMediaRequestData
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData

/**
 * Uploads one local media file the way the upload tasks do: the file goes to storage first, then
 * an upload request names it, tagged with the request type that will use the media.
 */
object MediaUploadHelper {

    /**
     * Blocks, so it must run off the main thread. Returns the server's image id, or its video id
     * when the response carries no image id; null when the file can't be stored, the request
     * fails or the server answers with an error code.
     */
    fun uploadMedia(mediaFilePath: String, mediaType: MediaType, nextRequestDataType: String): ImageId? {
        val localMediaId = CommonApiRequestUtil.getHost().resolveLocalMediaId(null, mediaFilePath) ?: return null
        val requestData = UploadMediaRequestData(nextRequestDataType)
        requestData.s3MediaId = localMediaId
        requestData.s3MediaType = mediaType
        val response = ApiRequestClient.send(
            CommonApiRequestUtil.createRequestWithVersionAndTimeout(
                requestData, null, CommonApiRequestUtil.DEFAULT_UPLOAD_API_TIMEOUT_MILLIS
            )
        )
        if (response.hasError()) return null
        val data = response.apiResponseData as? UploadMediaResponseData ?: return null
        if (data.errorCode != null) return null
        return data.imageId ?: data.videoId
    }
}
