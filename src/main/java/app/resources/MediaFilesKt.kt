/*
 * Extension helpers that turn image and video ids into URLs or local files, and that download
 * media. downloadVideo resolves a video URL through MediaUtil and passes it to downloadMedia.
 * downloadMedia fetches http(s) URLs with the video or image Downloader and reports progress,
 * failure and the local file path through optional callbacks. Image helpers use the URI scheme to
 * choose between a file id as is and a MediaUtil URL. getCachedFile looks up the image
 * downloader's disk cache.
 */
@file:JvmName("MediaFilesKt")

package app.resources

import android.text.TextUtils
import app.util.AppUtils
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.loader.Downloader.Scheme
import com.selvoza.framework.loader.LoadedFrom
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta.SizeType
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.selvoza.golf.common.bean.domain.play.WithMedia
import com.raldalin.i8birdies.util.MediaUtil
import java.io.File
import kotlin.math.max

fun VideoId.downloadVideo(onDownloadedProgressChanged: ((Float) -> Unit)? = null,
                          onDownloadedFailed: ((Exception?) -> Unit)? = null,
                          onDownloadedSuccess: ((Path: String) -> Unit)? = null){
    downloadMedia(MediaUtil.getVideoUrl(this),
                  true,
                  onDownloadedProgressChanged,
                  onDownloadedFailed,
                  onDownloadedSuccess);
}

fun downloadMedia(url: String,
                  isVideo: Boolean = false,
                  onDownloadedProgressChanged: ((Float) -> Unit)? = null,
                  onDownloadedFailed: ((Exception?) -> Unit)? = null,
                  onDownloadedSuccess: ((Path: String) -> Unit)? = null) {
    // Any other URL, such as a file path, is not downloaded and goes straight to the success
    // callback as the path.
    if (url.isHttpUrl()) {
        (if (isVideo) Downloader.videoDownloader else Downloader.imageDownloader).load(url, object: Downloader.LoadListener {
            override fun onLoaded(uri: String, file: File, loadedFrom: LoadedFrom) {
                onDownloadedSuccess?.invoke(file.absolutePath)
            }

            override fun onError(uri: String, e: Exception?) {
                onDownloadedFailed?.invoke(e)
            }

            override fun onProgress(uri: String, downloadedBytes: Long, totalSize: Long) {
                // Reports a fraction, e.g. 500 of 2000 bytes gives 0.25. The max keeps the divisor
                // at least 1, so a zero or negative total size never divides by zero.
                onDownloadedProgressChanged?.invoke(downloadedBytes / max(totalSize.toFloat(), 1f))
            }
        })
    } else {
        onDownloadedSuccess?.invoke(url)
    }
}

fun ImageId.imageUrl(sizeType: SizeType, isAnimated: Boolean) : String {
    // Ids with the file scheme are already local paths and are returned unchanged. Other ids get a
    // display URL from MediaUtil, and !! throws if that is null.
    return if (Scheme.FILE == Scheme.fromUri(id)) {
        id!!
    } else {
        MediaUtil.getDisplayImageUrl(this, sizeType, isAnimated)!!
    }
}

val ImageId.defaultImageFile
    get() = getImageFile()

/**
 * Without an argument, the 720x1280 size is used.
 */
fun ImageId.getImageFile(sizeTyp: SizeType = SizeType._720x1280): File {
    return getCachedFile(MediaUtil.getImageUrl(this, sizeTyp)!!)
}

/**
 * Returns the file that the image downloader's disk cache maps the URL to; !! throws if the cache
 * returns null.
 */
fun getCachedFile(url: String): File {
    val downloader = Downloader.imageDownloader;

    var file = downloader.diskCache.fileFor(url);
    if (!AppUtils.isNonEmptyFile(file)) {
        file = downloader.diskCache.fileFor(url);
    }

    return file!!;
}

/**
 * Uses the snapshot when there is one and otherwise falls back to the video id itself.
 */
fun VideoInfo.getPreviewId(): ImageId {
    return this.snapshotId ?: this.videoId;
}

fun WithMedia<*>.hasImage(): Boolean = this.imageId != null

fun ImageId.isLocalImage(): Boolean = Scheme.FILE === Scheme.fromUri(this.id)

fun VideoId.isLocalVideo(): Boolean = Scheme.FILE === Scheme.fromUri(this.id)

/**
 * When both are set, the image decides, and the video is not checked.
 */
fun WithMedia<*>.isLocalMedia(): Boolean = when {
    this.imageId !== null -> this.imageId!!.isLocalImage()
    this.videoId !== null -> this.videoId!!.isLocalVideo()
    else -> false
}

/**
 * An empty string is rejected before any parsing; only the http and https schemes count.
 */
fun String.isHttpUrl(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    }
    val scheme = Scheme.fromUri(this)
    return scheme === Scheme.HTTP || scheme === Scheme.HTTPS
}

fun ImageId.getImageUrl(sizeType: SizeType, isAnimated: Boolean): String = imageUrl(sizeType, isAnimated)
