@file:JvmName("ImageLoading")

package feed.util

import com.raldalin.i8birdies.util.MediaUtil
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.VideoId

/**
 * Shows the image: its file while it is still local, else the uploaded image in [sizeType];
 * [needAnimation] fades it in. A null id clears the view.
 */
fun RemoteImageView.loadImageInto(imageId: ImageId?, sizeType: ImageMeta.SizeType = ImageMeta.SizeType._640x960, needAnimation: Boolean = true) {
    if (imageId == null) {
        setImageDrawable(null)
        return
    }
    val url = imageId.getLocalPath()?.let { Downloader.Scheme.FILE.wrap(it) } ?: MediaUtil.getImageUrlWithFlag(imageId, sizeType, false)
    showImage(null, url, true, true, needAnimation)
}

/** Shows a frame of the video: the file itself while it is local, else the uploaded video's cover. */
fun RemoteImageView.loadImageInto(videoId: VideoId?, needAnimation: Boolean = true) {
    if (videoId == null) {
        setImageDrawable(null)
        return
    }
    val url = videoId.getLocalPath()?.let { Downloader.Scheme.FILE.wrap(it) } ?: MediaUtil.getThumbnailUrl(videoId)
    showImage(null, url, true, true, needAnimation)
}

/** Shows a frame of the video in a plain image view: the file itself while it is local, else the uploaded video's cover. */
fun android.widget.ImageView.loadVideoThumbnail(videoId: VideoId?) {
    if (videoId == null) {
        setImageDrawable(null)
        return
    }
    val source: Any = videoId.getLocalPath()?.let { java.io.File(it) } ?: MediaUtil.getThumbnailUrl(videoId)
    com.bumptech.glide.Glide.with(this).load(source).into(this)
}

fun loadVideoImage(imageView: android.widget.ImageView, videoId: VideoId?) = imageView.loadVideoThumbnail(videoId)
