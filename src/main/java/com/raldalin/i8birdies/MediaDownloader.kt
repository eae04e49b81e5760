package com.raldalin.i8birdies

import app.resources.downloadMedia

/** Fetches a shown photo or video to a local file (for sharing or saving), as downloadMedia. */
object MediaDownloader {
    /**
     * Downloads [url] (an image unless [isImage] is false) and hands its local path to [onDone];
     * [onProgress] gets the fraction loaded, [onFailed] the error. Urls that are not http(s) are
     * handed back as they are.
     */
    @JvmStatic
    fun download(
        url: String,
        isImage: Boolean,
        onProgress: ((Float) -> Unit)?,
        onFailed: ((Exception?) -> Unit)?,
        onDone: ((String) -> Unit)?
    ) = downloadMedia(url, !isImage, onProgress, onFailed, onDone)
}
