/*
 * Uploads one image or video in three steps: compress a local image, upload the file through the
 * host to get an s3 id, then send UploadMediaRequestData tagged with the next task's request data
 * type. The task is meant to sit in a chain linked through nextTask. After execute returns,
 * toNextTask reads its result, records the uploaded media and passes the growing list forward.
 * Each media task adds its entry to the list, and the last one hands the whole list to the task
 * that consumes it.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageInfo
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.feed.UploadMediaRequestData
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import app.util2.CollectionUtils
import app.util.isNonEmptyFile
import app.view.compressImageFile
import java.io.File

class UploadMediaTask(var mediaInfo: MediaInfo) : UploadTask(), NextTaskProvider {

    val TAG = "UploadMediaTask"

    /**
     * Decides the request data type sent in step 3 and receives the uploaded media list in
     * toNextTask; set by chainMediaTasks.
     */
    var nextTask: UploadTask? = null

    /**
     * Holds media uploaded by earlier tasks in the chain plus this one; earlier tasks add theirs
     * before this task's toNextTask appends its own.
     */
    val uploadedMediaInfos: MutableList<UploadedMediaInfo> = ArrayList()

    override fun execute(): UploadResult? {
        // step 1: compress.
        var localMediaPath: String? = mediaInfo.localMediaPath()
        JkLog.logInfo(TAG, "localMediaPath=$localMediaPath")
        if (mediaInfo.isImage()) {
            // If compressImageFile returns null the original path is kept, and a null path stays
            // null.
            val rotatedPhotoPath = localMediaPath?.compressImageFile() ?: localMediaPath
            // A different path means compression wrote a new file, so mediaInfo is rebuilt around
            // it and later steps upload that file.
            if (rotatedPhotoPath != localMediaPath) {
                JkLog.logInfo(TAG, "rotatedPhotoPath: $localMediaPath -> $rotatedPhotoPath")
                // Reaching here means localMediaPath was non-null, so rotatedPhotoPath is non-null
                // too; it is wrapped back into a file-scheme id.
                val imageInfo = ImageInfo(ImageId(Downloader.Scheme.FILE.wrap(rotatedPhotoPath!!)), null, false)
                mediaInfo = MediaInfo(imageInfo)
            }
            localMediaPath = rotatedPhotoPath
        }
        // step 2: upload file.
        if (localMediaPath == null || !File(localMediaPath).isNonEmptyFile()) {
            JkLog.logInfo(TAG, "uploadMediaPath is null or not effective file")
            return CommonApiRequestUtil.invalidMediaResult
        }
        val host = CommonApiRequestUtil.getHost()
        // Uploads the file synchronously; the returned id becomes s3MediaId in the request below.
        val localMediaId = host.uploadMediaFileSync(null, localMediaPath)
        if (localMediaId == null) {
            JkLog.logInfo(TAG, "uploadMediaFileSync failed")
            return CommonApiRequestUtil.uploadFailedResult
        }
        // step 3: upload UploadMediaRequestData
        // If we do NOT concatenate UploadMediaRequestData with any other tasks,
        // then create a standalone request.
        JkLog.logInfo(TAG, "UploadMediaRequestData...")

        // With no next task the type falls back to the ApiRequestData class name.
        val nextRequestDataType = nextTask?.getRequestDataType() ?: ApiRequestData::class.java.simpleName
        val uploadMediaRequestData = UploadMediaRequestData(nextRequestDataType)
        uploadMediaRequestData.s3MediaId = localMediaId
        uploadMediaRequestData.s3MediaType = if (mediaInfo.isImage()) MediaType.IMG else MediaType.VIDEO
        val request = CommonApiRequestUtil.createRequestWithVersionAndTimeout(uploadMediaRequestData, createVersion, CommonApiRequestUtil.uploadTimeout)
        val response = ApiRequestClient.send(request)
        // A response with an error skips these checks and is still returned as an UploadResult.
        if (!response.hasError()) {
            val responseData = response.apiResponseData as UploadMediaResponseData
            val errorCode = responseData.errorCode
            if (errorCode == null) {
                // Only logged here; toNextTask reads imageId or videoId from the response again.
                val id: BaseId = responseData.imageId ?: responseData.videoId
                JkLog.logInfo(TAG, "UploadMediaResponseData: success! localMediaId=${localMediaId.id}, mediaId=${id.id}")
            } else if (errorCode == UploadMediaResponseData.ErrorCode.MEDIA_FORMAT_ERROR) {
                JkLog.logInfo(TAG, "UploadMediaResponseData: MEDIA_FORMAT_ERROR")
                return CommonApiRequestUtil.invalidMediaResult
            } else if (errorCode == UploadMediaResponseData.ErrorCode.MEDIA_NOT_FOUND_IN_S3) {
                JkLog.logInfo(TAG, "UploadMediaResponseData: MEDIA_NOT_FOUND_IN_S3")
                return CommonApiRequestUtil.mediaNotFoundResult
            } else {
                // Other error codes are only logged and fall through to a normal UploadResult.
                JkLog.logInfo(TAG, "UploadMediaResponseData: $errorCode")
            }
        }

        return UploadResult(request, response)
    }

    override fun getRequestDataType(): String {
        return UploadMediaRequestData::class.java.simpleName
    }

    override fun isMergable(): Boolean {
        return false
    }

    override fun toNextTask(uploadResult: UploadResult?): UploadTask? {
        // Only a response without error records media; otherwise nextTask is returned with nothing
        // added.
        if (uploadResult != null && (!uploadResult.response.hasError())) {
            val uploadMediaReq = uploadResult.request.getApiRequestData<UploadMediaRequestData>()
            val uploadMediaResp = uploadResult.response.apiResponseData as UploadMediaResponseData
            // Pairs the server image id, or the video id when imageId is null, with the s3 id from
            // this task's own request.
            val uploadedMediaInfo = if (uploadMediaResp.imageId != null) {
                UploadedMediaInfo.image(uploadMediaResp.imageId, uploadMediaReq.s3MediaId)
            } else {
                UploadedMediaInfo.video(uploadMediaResp.videoId, uploadMediaReq.s3MediaId)
            }
            uploadedMediaInfos.add(uploadedMediaInfo)
            val next = this.nextTask
            when (next) {
                is UploadMediaTask -> {
                    // The list is copied forward, so with media a, b, c the first task passes [a],
                    // the second [a, b], and the third's list holds [a, b, c] for the consumer.
                    next.uploadedMediaInfos.addAll(uploadedMediaInfos)
                }
                is AddCourseRatingUploadTask -> {
                    // Clears the rating's mediaInfos and hands over this same list object rather
                    // than a copy.
                    next.courseRating.mediaInfos = null
                    next.uploadedMediaInfos = uploadedMediaInfos
                }
                is AddUserMediaListUploadTask -> {
                    if (CollectionUtils.isEmpty(uploadedMediaInfos)) {
                        return null
                    }
                    next.uploadedMediaList = uploadedMediaInfos
                }
                is AddRoundMediaListUploadTask -> {
                    if (CollectionUtils.isEmpty(uploadedMediaInfos)) {
                        return null
                    }
                    next.uploadedMediaList = uploadedMediaInfos
                }
                is AddClubMediaListUploadTask -> {
                    if (CollectionUtils.isEmpty(uploadedMediaInfos)) {
                        return null
                    }
                    next.uploadedMediaList = uploadedMediaInfos
                }
            }
        }
        // Any other next task type, or null, is returned unchanged.
        return this.nextTask
    }
}
