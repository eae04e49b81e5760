package com.raldalin.i8birdies.extension

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import app.dialog3.loadImage
import app.view.dpToPxInt
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.VideoId

/** Dips to whole pixels at the display's density, rounded to the nearest pixel. */
val Int.dp: Int
    get() = dpToPxInt()

/** Function form of [Int.dp]: this many dp in pixels. */
fun dp(value: Int): Int = value.dp

/** A plain drawable filled with the color resource. */
fun colorDrawable(@ColorRes colorId: Int): Drawable = ColorDrawable(AppUtil.getColor(colorId))

/** Shows the video's cover image (a video id names its preview image too); no id shows the placeholder. */
fun RemoteImageView.loadVideoCover(
    videoId: VideoId?,
    sizeType: ImageMeta.SizeType = ImageMeta.SizeType._720x1280,
    placeholder: Drawable? = null
) {
    if (videoId == null) {
        setImageDrawable(placeholder)
        return
    }
    loadImage(videoId, sizeType, placeholder)
}
