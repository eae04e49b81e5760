package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.raldalin.i8birdies.util.MediaUtil

/**
 * Strips the file scheme from local URLs. Remote ids, such as http URLs, give null.
 */
fun ImageId.localImagePath(): String? {
    return if (Downloader.Scheme.FILE == Downloader.Scheme.ofUri(id)) {
        Downloader.Scheme.FILE.crop(id)
    } else null
    // ImageId可能返回http://开头的地址
}

fun MediaInfo.localMediaPath(): String? {
    // Videos use the video id; all other media use the image id.
    val mediaId = (if (isVideo) videoInfo.videoId else imageInfo.imageId)
    return if (Downloader.Scheme.FILE == Downloader.Scheme.ofUri(mediaId.id)) {
        Downloader.Scheme.FILE.crop(mediaId.id)
    } else null
    // MediaInfo.mediaId可能返回http://开头的地址
}

/**
 * The local file id when the media is a local file, otherwise the 300x300 image url.
 */
fun MediaInfo.mediaThumbnailPath(): String? {
    val mediaId = (if (isVideo) videoInfo.videoId else imageInfo.imageId)
    return if (Downloader.Scheme.FILE == Downloader.Scheme.ofUri(mediaId.id)) {
        mediaId.id
    } else MediaUtil.getImageUrlWithFlag(mediaId, ImageMeta.SizeType._300x300, imageInfo?.isAnimated() == true)
    // MediaInfo.mediaId可能返回http://开头的地址
}

/** The path helpers of this file under one name. */
object UploadMediaPaths {

    /** The file path of an image not uploaded yet, or null for an uploaded one. */
    @JvmStatic
    fun localImagePath(imageId: ImageId): String? = imageId.localImagePath()
}
