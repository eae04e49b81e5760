/*
 * Loads a remote image into a RemoteImageView, blurred by radius along both axes.
 */
package com.raldalin.i8birdies.view

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selvoza.framework.view.RemoteImageView

fun RemoteImageView.loadBlurredImage(placeHolder: Int, url: String, radius: Int = 100) {
    // From API 31 the whole view is blurred at draw time, placeholder included; earlier versions
    // blur the bitmap itself through Glide.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        setRenderEffect(
            RenderEffect.createBlurEffect(radius.toFloat(),radius.toFloat(), Shader.TileMode.CLAMP)
        )
        loadImageById(placeHolder, url)
    } else {
        val activity = iViewHelper.getActivity<android.app.Activity>()
        // Glide refuses loads for a destroyed activity, so without a live activity nothing is
        // loaded.
        if (activity != null && !activity.isDestroyed) {
            Glide.with(this)
                .load(url)
                .placeholder(placeHolder)
                .error(placeHolder)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, 1)))
                .into(this)
        }
    }
}
