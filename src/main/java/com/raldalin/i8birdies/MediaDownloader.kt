package com.raldalin.i8birdies

import app.resources.downloadMedia

/**
 * Fetches a gallery photo or video into a local file, for sharing it: onProgress gets the share
 * done (0..1), onDownloaded the file's path. A path already on the device is handed back as is; a
 * missing url fails at once.
 */
object MediaDownloader {

    @JvmStatic
    fun download(
        url: String?,
        isImage: Boolean,
        onProgress: ((Float) -> Unit)?,
        onFailed: ((Exception?) -> Unit)?,
        onDownloaded: (String) -> Unit
    ) {
        if (url.isNullOrEmpty()) {
            onFailed?.invoke(null)
            return
        }
        downloadMedia(url, !isImage, onProgress, onFailed, onDownloaded)
    }
}
