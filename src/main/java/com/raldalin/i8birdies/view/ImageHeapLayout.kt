/*
 * Shows a horizontal heap of avatar images, each a square as tall as the content height, with each
 * image overlapping the one before it. setImages stores the sources and rebuilds one child view
 * per source. onMeasure sizes the width from the source count, and onLayout places the children
 * left to right using the same step. Both passes take the image size from the measured height, and
 * any width given is replaced.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.resources.ResourceIds
import app.view.dpToPx
import views.getViewDimensionPixelSize
import com.google.common.collect.Lists
import com.selvoza.framework.view.AvatarImageView
import com.selvoza.framework.view.RoundedImageView
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.R.color as ColorRes

class ImageHeapLayout : FrameLayout {

    companion object {
        /** An avatar of the image, with the placeholder shown until (or instead of) it. */
        fun createAvatar(imageId: ImageId?, placeholderRes: Int): AvatarItem = AvatarItem().apply {
            this.imageId = imageId
            this.placeholderRes = placeholderRes
        }
    }

    /** One avatar image of the heap. */
    class AvatarItem : ImageSource()

    open class ImageSource {
        var imageId: ImageId? = null
        var placeholderRes: Int = 0
    }

    private var imageSources = Lists.newLinkedList<ImageSource>()
    /**
     * Share of each image covered by the next one; the step between images is 60% of the image
     * size, truncated to whole pixels.
     */
    private val overlapRatio = 0.4

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addImageViews()
    }

    private fun addImageViews() {
        if (imageSources.isNotEmpty()) {
            for (src in imageSources) {
                addView(createImageView(src))
            }
        }
    }

    private fun createImageView(src: ImageSource): RoundedImageView {
        val imageView = AvatarImageView(context).apply {
            // A placeholderRes of 0, which is the default, or any value below it falls back to
            // ResourceIds.imagePlaceholder.
            loadImageById(
                if (src.placeholderRes > 0) src.placeholderRes else ResourceIds.imagePlaceholder,
                MediaUtil.getThumbnailUrl(src.imageId)
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBorder(getViewDimensionPixelSize(this, ColorRes.light), app.util.ViewUtils.dpToPx(context, 1F))
        }
        return imageView
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var startLeft = paddingLeft
        val startTop = paddingTop
        val imageWidth = measuredHeight - paddingBottom - paddingTop // length = width, width = height
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(startLeft, startTop, startLeft + imageWidth, startTop + imageWidth)
            startLeft += (imageWidth * (1 - overlapRatio)).toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs first so that measuredHeight is set; the width it measured is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Counts sources rather than children; the two match because setImages rebuilds the
        // children from the sources.
        val childCount = imageSources.size
        val imageWidth = measuredHeight - paddingBottom - paddingTop
        val totalWidth =
            if (childCount <= 0) {
                0
            } else {
                // Example: height 100, no padding and three images give a step of 60 and a width
                // of 100 + 2 * 60 = 220, with children at left 0, 60 and 120.
                imageWidth + (childCount - 1) * (imageWidth * (1 - overlapRatio)).toInt()
            } + paddingLeft + paddingRight
        setMeasuredDimension(totalWidth, measuredHeight)
    }

    fun setImages(imgs: List<ImageSource>) {
        imageSources.clear()
        // The elements are copied, so later changes to the caller's list go unseen until the next
        // call.
        imageSources.addAll(imgs)
        removeAllViews()
        addImageViews()
        postInvalidate()
    }
}
