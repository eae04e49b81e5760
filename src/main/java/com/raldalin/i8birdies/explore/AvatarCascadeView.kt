/*
 * Draws up to three overlapping avatar thumbnails in a row. Three fixed layers are created once,
 * each with a smaller left margin than the one before it, and setImages rebuilds the slots list on
 * each call and binds slot i to layer i. A slot with neither an image nor a drawable hides its
 * layer, so fewer images leave the other layers invisible.
 */
package com.raldalin.i8birdies.explore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import app.util.ViewUtils
import app.resources.ResourceIds

class AvatarCascadeView(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs) {
    companion object {
        private val overlapOffset = AppUtil.dpToPx(14f)
        private val maxAvatars = 3
        private val minAlpha = 0.4f
    }

    /**
     * Rebuilt on every setImages call and always padded to maxAvatars entries so that every layer
     * is bound.
     */
    private val slots = ArrayList<Params>()
    private val imageViews = ArrayList<RemoteImageView>()

    init {
        repeat(maxAvatars) { idx ->
            // Add a placeholder view for each layer with its offset
            addAvatarView(Params(leftMargin = overlapOffset * (maxAvatars - idx - 1)))
        }
    }

    private fun addAvatarView(layerParams: Params) {
        val avatarLayer = FrameLayout(context)
        avatarLayer.setBackgroundResource(ResourceIds.avatarFrameBackground)
        val imgView = RemoteImageView(context)
        imgView.setBackgroundResource(ResourceIds.avatarImageBackground)
        imgView.setCornerRadius(ViewUtils.dpToPx(context, 12f))
        imgView.scaleType = ImageView.ScaleType.CENTER_CROP
        avatarLayer.addView(imgView)
        val diam = ViewUtils.dpToPx(context, 24f)
        val params = LayoutParams(diam, diam)
        params.leftMargin = layerParams.leftMargin
        addView(avatarLayer, params)
        imageViews.add(imgView)
    }

    private fun bindSlot(index: Int, slot: Params) {
        val imageView = imageViews[index]
        val parentView = imageView.parent as? ViewGroup
        // INVISIBLE rather than GONE hides the layer while keeping its layout slot.
        if (slot.drawableId == 0 && slot.imageId == null) {
            parentView?.visibility = View.INVISIBLE
            return
        }
        parentView?.visibility = View.VISIBLE
        imageView.alpha = slot.alpha
        imageView.loadImageById(slot.drawableId, MediaUtil.getThumbnailUrl(slot.imageId))
    }

    private fun bindAll(slots: List<Params>) {
        slots.forEachIndexed { index, slot -> bindSlot(index, slot) }
    }

    data class Params(
        val imageId: ImageId? = null,
        val drawableId: Int = 0,
        val alpha: Float = 1f,
        val leftMargin: Int = 0,
    )

    fun setImages(imageIds: List<ImageId>?) {
        slots.clear()
        if (imageIds != null) {
            // A single image goes into slot 0, the layer with the widest margin, at full alpha.
            if (imageIds.size == 1) {
                slots.add(Params(imageIds[0]))
            } else {
                val count = minOf(imageIds.size, maxAvatars)
                // For three images the step is 0.3; after reversing, the third image gets 0.4 in
                // slot 0, the second 0.7 and the first 1.0 on the top layer. For two images the
                // step is 0.6, giving 0.4 and 1.0.
                val alphaStep = (1f - minAlpha) / (if (count == 1) 1 else count - 1)
                imageIds.take(count).reversed().forEachIndexed { index, imageId ->
                    slots.add(Params(imageId, alpha = minAlpha + index * alphaStep))
                }
            }
        }
        /**
         * Empty Params slots make bindSlot hide the layers without an image.
         */
        while (slots.size < maxAvatars) {
            slots.add(Params())
        }
        bindAll(slots)
    }
}
