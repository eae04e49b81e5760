/*
 * Gives subclasses two helpers that upload a list of local media and turn it into uploaded image
 * or video references. uploadMediaInfos reports the outcome through callbacks, while uploadMedias
 * returns the list and signals failure by throwing UploadS3FailedException, which carries the
 * shared failed result.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.raldalin.i8birdies.api.CommonApiRequestUtil

abstract class KtBaseUploadableTask<T> : BaseUploadableTask<T> {
    constructor(toUpdate: T) : super(toUpdate)

    constructor(toUpdates: Set<T>) : super(toUpdates)

    protected class UploadS3FailedException(val uploadResult: UploadResult) : Exception()

    protected fun uploadMediaInfos(localMediaInfos: List<MediaInfo>, onFailed: (UploadResult) -> Unit, onSuccess: (List<UploadedMediaInfo>) -> Unit) {
        // The iterator runs over a copy, so whatever uploadMediaInfo does through it leaves the
        // caller's list intact, and the mapping below still covers every entry.
        val iterator = localMediaInfos.toMutableList().iterator()
        while (iterator.hasNext()) {
            if (uploadMediaInfo(iterator) == null) {
                val result = CommonApiRequestUtil.uploadFailedResult
                // onFailed returns Unit, so returning its call ends the method and onSuccess is
                // never called.
                return onFailed(result)
            }
        }

        val uploadedMediaInfos = localMediaInfos.map {
            val imageId = it.localMediaPath()?.let { path ->
                getImageIdMap().get(path)!!
            } ?: getImageId(it)

            if (it.isVideo()) {
                UploadedMediaInfo.video(VideoId(imageId.id))
            } else {
                UploadedMediaInfo.image(imageId)
            }
        }

        onSuccess(uploadedMediaInfos)
    }

    /**
     * A null list yields null without uploading, and an empty list yields an empty list. An id
     * lookup by local path throws if getImageIdMap lacks that path.
     */
    @Throws(UploadS3FailedException::class)
    protected fun uploadMedias(localMediaInfos: List<MediaInfo>?): List<UploadedMediaInfo>? {
        if (localMediaInfos == null) {
            return null
        }

        val iterator = localMediaInfos.toMutableList().iterator()
        while (iterator.hasNext()) {
            if (uploadMediaInfo(iterator) == null) {
                val result = CommonApiRequestUtil.uploadFailedResult
                throw UploadS3FailedException(result)
            }
        }

        return localMediaInfos.map {
            localMediaInfo ->
            val imageId = localMediaInfo.localMediaPath()?.let { path ->
                getImageIdMap().get(path)!!
            } ?: getImageId(localMediaInfo)

            if (localMediaInfo.isVideo()) {
                UploadedMediaInfo.video(VideoId(imageId.id))
            } else {
                UploadedMediaInfo.image(imageId)
            }
        };
    }

}
