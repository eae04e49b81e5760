/*
 * Uploads local media files and turns each into a server media id that later requests can
 * reference. uploadMediaInfo drives the flow: it takes the next MediaInfo from the caller's
 * iterator and compresses images once per path. It then gets a LocalMediaId for the file from
 * getOrUploadMediaToS3Sync, and uploadMultiPartRequestData posts an UploadMediaRequestData that
 * returns the final ImageId. Four maps keyed by the original local path carry results across
 * calls: compressed paths, uploaded file ids, finished media ids, and ids registered in advance
 * through addOriginLocalMediaId. Failed requests drop cached entries so a later attempt redoes
 * that work.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Maps
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.LocalMediaId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageInfo
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.request.MultiPartRequestData
import com.selvoza.golf.common.bean.request.feed.UploadMediaRequestData
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import app.util.isNonEmptyFile
import app.view.compressImageFile
import app.util2.CollectionUtils
import java.io.File

abstract class BaseUploadableTask<ID> : UpdateEntitiesTask<ID> {

    constructor(toUpdate: ID) : super(toUpdate)

    constructor(toUpdates: Set<ID>) : super(toUpdates)

    /**
     * Original local path to finished media id; a hit in uploadMediaInfo skips both network steps.
     */
    protected var imageIdMap: HashMap<String, ImageId> = Maps.newHashMap()
    /**
     * Original local path to the LocalMediaId of a completed file upload; it is reused unless an
     * origin id is registered for the same path.
     */
    protected var localMediaIdMap: HashMap<String, LocalMediaId> = Maps.newHashMap()
    /**
     * Ids registered through addOriginLocalMediaId; when one exists, getOrUploadMediaToS3Sync
     * passes it to uploadLocalMedia and uploads again.
     */
    protected var originLocalMediaIdMap: HashMap<String, LocalMediaId> = Maps.newHashMap()
    private var rotatedImages: MutableMap<String, String>? = LinkedHashMap() // origin media path to rotated media path

    protected abstract fun getTag(): String

    protected abstract fun getNextRequestDataType(): String

    fun addOriginLocalMediaId(originMediaPath: String, localMediaId: LocalMediaId) {
        checkOriginLocalMediaIdMap()
        originLocalMediaIdMap.put(originMediaPath, localMediaId)
    }

    /**
     * Replaces the map with a new one whenever CollectionUtils reports it empty; every method that
     * reads or writes originLocalMediaIdMap calls this first.
     */
    protected fun checkOriginLocalMediaIdMap() {
        if(CollectionUtils.isEmpty(originLocalMediaIdMap)) {
            originLocalMediaIdMap = Maps.newHashMap()
        }
    }

    /**
     * Falls back to the video id for non-image media, so an "image id" in this class can also be a
     * video id.
     */
    fun MediaInfo.getImageId() = if (isImage) {
        imageInfo.imageId
    } else {
        videoInfo.videoId
    }

    /** The file path of media not uploaded yet, null for uploaded media. */
    protected fun localMediaPath(mediaInfo: MediaInfo): String? = mediaInfo.localMediaPath()

    @JvmName("getImageIdOf")
    protected fun getImageId(mediaInfo: MediaInfo): ImageId = mediaInfo.getImageId()

    @JvmName("getImageIdMapOf")
    protected fun getImageIdMap(): HashMap<String, ImageId> = imageIdMap

    /**
     * If an origin id is registered for the path, this uploads again with that id even when
     * localMediaIdMap already holds one; otherwise it uploads only when no cached id exists. A
     * missing or empty file skips uploading and returns the cached id, which may be null.
     */
    protected fun getOrUploadMediaToS3Sync(originMediaPath: String, uploadMediaPath: String): LocalMediaId? {
        checkOriginLocalMediaIdMap()
        var originLocalMediaId = originLocalMediaIdMap.get(originMediaPath)
        var localMediaId = localMediaIdMap.get(originMediaPath)
        if(originLocalMediaId != null) {
            JkLog.logInfo(getTag(), "originLocalMediaId with localMediaPath in map: ${originLocalMediaId.id}")
        }
        if(localMediaId != null) {
            JkLog.logInfo(getTag(), "localMediaId with localMediaPath in map: ${localMediaId.id}")
        }
        val file = File(uploadMediaPath)
        if (file.isNonEmptyFile()) {
            if(originLocalMediaId != null) {
                localMediaId = CommonApiRequestUtil.getHost().uploadLocalMedia(originLocalMediaId, uploadMediaPath)
            } else if (localMediaId == null) { // only upload if not exists
                localMediaId = CommonApiRequestUtil.getHost().uploadLocalMedia(null, uploadMediaPath)
            }
            // A null result from uploadLocalMedia leaves the cache unchanged and is returned to
            // the caller as a failure.
            localMediaId?.let { localMediaIdMap.put(originMediaPath, it) }
            localMediaId?.let { JkLog.logInfo(getTag(), "localMediaId with localMediaPath in map 2: ${it.id}") }
        }
        return localMediaId
    }

    /**
     * Mutates the given request, setting IMG or VIDEO from MediaInfo.isImage, and returns the same
     * object.
     */
    protected fun setMediaInfoToMultiPartRequestData(requestData: MultiPartRequestData, localMediaId: LocalMediaId,
                                                   mediaInfo: MediaInfo): MultiPartRequestData {
        requestData.s3MediaId = localMediaId
        requestData.s3MediaType = (if(mediaInfo.isImage) MediaType.IMG else MediaType.VIDEO)
        return requestData
    }

    /**
     * try to upload the media, return null if fail to upload
     */
    protected fun uploadMediaInfo(mediaInfoIterator: MutableIterator<MediaInfo>): ImageId? { //return imageId or videoId, returns null if failed
        // Consumes exactly one element; the same iterator is used below to remove it when the
        // media cannot be used.
        var mediaInfo = mediaInfoIterator.next()
        val originMediaPath = localMediaPath(mediaInfo)
        // A null path means the media is already on the server, so its existing id is returned
        // with no upload.
        if (originMediaPath == null) {
            JkLog.logInfo(getTag(), "localMediaPath=null, imageId=${mediaInfo.getImageId().id}")
            return mediaInfo.getImageId()
        }

        var rotatedMediaPath = originMediaPath
        JkLog.logInfo(getTag(), "localMediaPath=$originMediaPath")
        if(mediaInfo.isImage) {
            if(rotatedImages == null) {
                rotatedImages = LinkedHashMap()
            }
            // The compressed path is cached per original path, so compressImageFile runs once per
            // image; if it returns null, the original path is used and cached instead.
            rotatedMediaPath = rotatedImages?.get(originMediaPath) ?: originMediaPath.compressImageFile() ?: originMediaPath
            rotatedImages?.put(originMediaPath, rotatedMediaPath)
            if (originMediaPath != rotatedMediaPath) {
                // When compression produced a new file, the request describes a fresh image whose
                // id wraps the compressed path with the file scheme.
                mediaInfo = MediaInfo(ImageInfo(ImageId(Downloader.Scheme.FILE.wrap(rotatedMediaPath)), null, false))
            }
        }

        var imageId = imageIdMap.get(originMediaPath)
        if (imageId != null) {
            JkLog.logInfo(getTag(), "imageId with localMediaPath in map: ${imageId.id}")
            return imageId
        }
        // If the file to upload is missing or empty, the item is removed from the iterator and
        // null is returned.
        if (File(rotatedMediaPath).isNonEmptyFile()) {
            var uploadMediaPath = originMediaPath
            if(mediaInfo.isImage && (rotatedMediaPath != originMediaPath)) {
                uploadMediaPath = rotatedMediaPath
            }
            // A failed file upload returns null but leaves the item in the iterator; only a
            // media-format error from the request removes it, through the onError callback.
            val localMediaId = getOrUploadMediaToS3Sync(originMediaPath, uploadMediaPath) ?: return null
            imageId = uploadMultiPartRequestData(localMediaId, mediaInfo, originMediaPath) {
                mediaInfoIterator.remove()
            }
            return imageId
        }
        mediaInfoIterator.remove()
        return null
    }

    /**
     * return null (nullable) if it fails to upload the request!
     */
    protected open fun uploadMultiPartRequestData(localMediaId: LocalMediaId, mediaInfo: MediaInfo, localMediaPath: String, onError: (code: UploadMediaResponseData.ErrorCode) -> Unit): ImageId? {
        JkLog.logInfo(getTag(), "UploadMediaRequestData...")
        // Sends with the upload timeout and this task's createVersion; the request type string
        // comes from the subclass.
        val response = ApiRequestClient.send(
                CommonApiRequestUtil.createRequestWithVersionAndTimeout(
                        setMediaInfoToMultiPartRequestData(UploadMediaRequestData(getNextRequestDataType()), localMediaId, mediaInfo),
                        createVersion, CommonApiRequestUtil.DEFAULT_UPLOAD_API_TIMEOUT_MILLIS))
        if (!response.hasError()) {
            val showResponse = response.apiResponseData as UploadMediaResponseData
            val errorCode = showResponse.errorCode
            if (errorCode == null) {
                // Prefers imageId and falls back to videoId, then caches the result under the
                // original local path.
                val imageId: ImageId = if(showResponse.imageId != null)
                    showResponse.imageId
                else
                    showResponse.videoId
                imageIdMap.put(localMediaPath, imageId)
                JkLog.logInfo(getTag(), "UploadMediaResponseData: success! localMediaId=${localMediaId.id}, mediaId=${imageId.id}")
                return imageId
            } else {
                // A format error calls onError, which in uploadMediaInfo removes the item; a
                // NewFeedUploadTask then gets a placeholder id instead of null.
                if (errorCode == UploadMediaResponseData.ErrorCode.MEDIA_FORMAT_ERROR) {
                    onError(errorCode)
                    JkLog.logInfo(getTag(), "UploadMediaResponseData: MEDIA_FORMAT_ERROR")
                    if(this is NewFeedUploadTask) {
                        return CommonApiRequestUtil.formatErrorImageId
                    }
                } else if (errorCode == UploadMediaResponseData.ErrorCode.MEDIA_NOT_FOUND_IN_S3) {
                    JkLog.logInfo(getTag(), "reset localMediaId for localMediaPath:$localMediaPath, since MEDIA_NOT_FOUND_IN_S3")
                    // Clearing both caches makes the next attempt upload the file again.
                    localMediaIdMap.remove(localMediaPath)
                    imageIdMap.remove(localMediaPath)
                }
                JkLog.logInfo(getTag(), "UploadMediaResponseData: $errorCode")
            }
        } else { //if error, still failed to upload
            JkLog.logInfo(getTag(), "UploadMediaResponseData: " + response.exception.message)
        }
        // Each failure path that did not return early ends here and drops any registered origin
        // id, so a retry uploads without it.
        checkOriginLocalMediaIdMap()
        originLocalMediaIdMap.remove(localMediaPath)
        return null
    }
}
