package app.pose.analysis

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri

/** Opens a video for frame-by-frame reading. */
object VideoExtractorHelper {
    /** An extractor reading the video at [uri]; the caller releases it. */
    fun createExtractor(context: Context, uri: Uri): MediaExtractor =
        MediaExtractor().apply { setDataSource(context, uri, null) }

    /** Selects the first video track and returns its index, or -1 when there is none. */
    fun selectVideoTrack(extractor: MediaExtractor): Int {
        for (i in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: continue
            if (mime.startsWith("video/")) {
                extractor.selectTrack(i)
                return i
            }
        }
        return -1
    }
}
