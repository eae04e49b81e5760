package app.resources

import com.raldalin.i8birdies.util.MediaUtil
import com.selvoza.golf.common.bean.domain.image.VideoId

/**
 * Fetches a video into a local file; a video still on the device is handed over as its path.
 * Progress comes in whole percent. A missing id or a failed download reports the file as not
 * available.
 */
fun downloadVideo(
    videoId: VideoId?,
    downloadPercentageCallback: ((Int) -> Unit)? = null,
    fileNotAvailableCallback: (() -> Unit)? = null,
    onDownloaded: (String) -> Unit
) {
    val url = MediaUtil.getVideoUrlOrPath(videoId)
    if (url == null) {
        fileNotAvailableCallback?.invoke()
        return
    }
    downloadMedia(
        url,
        true,
        onDownloadedProgressChanged = { downloadPercentageCallback?.invoke((it * 100).toInt()) },
        onDownloadedFailed = { fileNotAvailableCallback?.invoke() },
        onDownloadedSuccess = onDownloaded
    )
}
