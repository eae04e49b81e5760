/*
 * Glide bitmap transformation that blurs each loaded image through the Blur helper and adds the
 * blurOverlay color on top. The disk cache key joins a fixed tag with the radius and the sampling.
 * Images blurred with different settings are therefore cached apart.
 */
package com.raldalin.i8birdies.view

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import android.graphics.Bitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.selvoza.framework.ProcessUtils
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.color as ColorRes
import java.security.MessageDigest
import tc.Blur
import tc.BlurOptions

class BlurTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {
    private val cacheKey = "BlurTransformation"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((cacheKey + radius + sampling).encodeToByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val options = BlurOptions().apply {
            radius = this@BlurTransformation.radius
            color = AppUtil.getColor(ColorRes.blurOverlay)
            sampling = this@BlurTransformation.sampling
            // Width and height come from the source bitmap, not from outWidth and outHeight, so
            // the requested target size is not applied here.
            width = toTransform.width
            height = toTransform.height
        }

        return Blur.blur(ProcessUtils.getApplication(), toTransform, options)!!
    }
}
