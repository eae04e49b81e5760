/*
 * An image view with rounded corners that loads images through Glide. An ImageId is turned into a
 * URL first: a null id shows the placeholder, a file-scheme id becomes a local path or, on Android
 * 10 and 11, a Uri string and is always treated as animated, and any other id gets a sized URL
 * from MediaUtil. The URL overload records the URL, gives up if the activity is finishing or
 * destroyed, and sets animation, disk-cache and transform options before loading into this view.
 * setImageAlignment with TOP switches to matrix scaling, and setFrame then scales the image to the
 * view's width, anchored at the top-left.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.view.RoundedImageView
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.misc.ImageAlignment
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import feed.util.FeedUtil
import app.util.FileUtil

open class I8BirdiesImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundedImageView(context, attrs, defStyleAttr), Downloader.LoadListener {

    /**
     * The last URL passed to the URL overload, recorded even when the load is then skipped.
     */
    private var imageUrl: String? = null
    /**
     * Read by setFrame; together with MATRIX scaling it selects the fit-width, top-anchored
     * layout.
     */
    private var alignment: ImageAlignment? = null

    fun loadImage(
            imageId: ImageId?,
            sizeType: ImageMeta.SizeType = ImageMeta.SizeType._720x1280,
            isAnimatedImage: Boolean = false,
            placeholder: Drawable? = FeedUtil.defaultAvatar,
            ignoreTransform: Boolean = false
    ) {
        if (null == imageId) {
            // A null id only sets the placeholder; no Glide request is made.
            setImageDrawable(placeholder)
        } else {
            val downloadUrl: String?
            var isAnimatedImage = isAnimatedImage
            if (Downloader.Scheme.FILE == Downloader.Scheme.fromId(imageId.id)) {
                // API 29 to 30 inclusive: the path left after crop removes the file scheme is
                // turned into a Uri string by FileUtil; other versions load the id unchanged.
                downloadUrl = if (Build.VERSION.SDK_INT in Build.VERSION_CODES.Q..Build.VERSION_CODES.R) {
                    FileUtil.getUriForPath(context, Downloader.Scheme.FILE.crop(imageId.id)).toString()
                } else {
                    imageId.id
                }
                // Local files ignore the caller's flag, so the non-animated branch (dontAnimate,
                // DATA cache) never applies to them.
                isAnimatedImage = true
            } else {
                downloadUrl = MediaUtil.getImageUrlWithFlag(imageId, sizeType, isAnimatedImage)
            }
            // Throws NullPointerException if MediaUtil returns no URL.
            loadImage(downloadUrl!!, placeholder, isAnimatedImage, ignoreTransform)
        }
    }

    fun loadImageById(
            imageId: ImageId?,
            sizeType: ImageMeta.SizeType = ImageMeta.SizeType._720x1280,
            isAnimated: Boolean = false,
            placeholder: Drawable? = FeedUtil.defaultAvatar,
            /** The image may come from Glide's caches (its default; callers pass true). */
            enableCache: Boolean = true
    ) = loadImage(imageId, sizeType, isAnimated, placeholder)

    /** As loadImage(imageId, sizeType, isAnimated, placeholder, ignoreTransform). */
    fun setImage(
            imageId: ImageId?,
            sizeType: ImageMeta.SizeType,
            isAnimated: Boolean,
            placeholder: Drawable?,
            ignoreTransform: Boolean
    ) = loadImage(imageId, sizeType, isAnimated, placeholder, ignoreTransform)

    /**
     * load image from url
     *
     * @param url image url
     */
    fun loadUrl(url: String) {
        // Uses the URL overload's defaults: default avatar placeholder, animated true, transforms
        // applied.
        loadImage(url)
    }

    fun loadImage(
            url: String,
            placeholder: Drawable? = FeedUtil.defaultAvatar,
            isAnimatedImage: Boolean = true,
            ignoreTransform: Boolean = false
    ) {
        this.imageUrl = url
        // Glide.with on a destroyed activity throws, so the load is dropped instead.
        if (AppUtil.isFinishingOrDestroyed(iViewHelper.getActivity())) return
        val request = Glide.with(context).load(url)
        if (!isAnimatedImage) {
            // Non-animated images skip Glide's transition and cache only the source data on disk.
            request.dontAnimate()
            request.diskCacheStrategy(DiskCacheStrategy.DATA)
        }
        if (Downloader.Scheme.FILE.belongsTo(url)) {
            // Set after DATA, so a non-animated file URL ends up with no disk caching.
            request.diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        if (ignoreTransform) {
            request.dontTransform()
        }
        request.placeholder(placeholder)
        request.into(this)
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val drawable = drawable
        // Applies only when an alignment is set and the scale type is MATRIX, which
        // setImageAlignment chooses for TOP.
        if (scaleType == ScaleType.MATRIX && alignment != null && drawable != null) {
            val m = imageMatrix
            m.reset()
            // The drawable is scaled to the view's width, e.g. a 540px-wide image in a 1080px view
            // gets scale 2; any extra height is cut off at the bottom.
            val scale = width.toFloat() / drawable.intrinsicWidth
            m.postScale(scale, scale, 0f, 0f)
            imageMatrix = m
        }
        return changed
    }

    fun setImageAlignment(
            alignment: ImageAlignment?,
            defaultScaleType: ScaleType = ScaleType.CENTER_CROP) {
        this.alignment = alignment
        // TOP uses MATRIX so setFrame can place the image; null or any other alignment uses
        // defaultScaleType.
        scaleType = if (alignment == ImageAlignment.TOP) ScaleType.MATRIX else defaultScaleType
        invalidate()
    }
}
