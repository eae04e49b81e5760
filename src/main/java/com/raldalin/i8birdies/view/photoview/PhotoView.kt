package com.raldalin.i8birdies.view.photoview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.selvoza.framework.view.AspectRatioHelpers
import com.selvoza.framework.view.AspectRatioViewHelper
import com.selvoza.framework.view.CornerRadius
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.framework.view.RoundedViewHelper
import com.selvoza.framework.view.RoundedViewHelpers
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import photoview.PhotoViewAttacher
import photoview.PhotoViewTapListener

/**
 * Image view whose touches go to a PhotoViewAttacher, which drives the image by matrix and
 * forwards taps to onPhotoViewTap.
 */
class PhotoView : RemoteImageView {
    val listener = object : PhotoViewAttacher(this@PhotoView) {
        override fun onPhotoTap() {
            onPhotoViewTap?.onPhotoTap()
        }

        override fun onPhotoLongTap() {
            onPhotoViewTap?.onPhotoLongTap()
        }

        override fun onViewTap() {
            onPhotoViewTap?.onViewTap()
        }
    }
    /**
     * While null, taps are still handled by the attacher but reach no one.
     */
    var onPhotoViewTap: PhotoViewTapListener? = null

    fun setDoubleTapZoomEnabled(enabled: Boolean) {
        listener.setDoubleTapZoomEnabled(enabled)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setOnTouchListener(listener)
        // Calls the superclass directly because the override below hands the type to the attacher;
        // the view itself always stays in MATRIX mode.
        super.setScaleType(ImageView.ScaleType.MATRIX)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    public override val aspectRationViewHelper: AspectRatioViewHelper get() = AspectRatioHelpers.b(this)
    override val iViewHelper: ViewHelper get() = ViewHelpers.a(this)
    override val roundRadius: CornerRadius get() = RoundedViewHelpers.b(this)
    override val roundedViewHelper: RoundedViewHelper get() = RoundedViewHelpers.c(this)

    /**
     * Reports the type kept by the attacher, not the MATRIX mode the view really uses.
     */
    override fun getScaleType(): ImageView.ScaleType = listener.scaleType()

    override fun setScaleType(type: ImageView.ScaleType?) {
        listener.setScaleType(type)
    }

    override fun setAspectRatio(aspectRatio: Float) = AspectRatioHelpers.d(this, aspectRatio)
    override fun setCornerPercentage(cornerPercentage: Float) = RoundedViewHelpers.e(this, cornerPercentage)
    override fun setCornerRadius(cornerRadius: Float) = RoundedViewHelpers.f(this, cornerRadius)

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        // Skips the attacher update when the bounds did not change.
        if (changed) {
            // The listener is not yet set while the superclass constructor runs
            listener?.update()
        }
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The listener is not yet set while the superclass constructor runs
        listener?.update()
    }

    override fun setImageResource(resId: Int, overlayUrl: String?) {
        // A resource id of zero or below clears the image.
        super.setImage(if (resId <= 0) null else resources.getDrawable(resId), overlayUrl, true, true)
    }

    override fun setImage(d: Drawable?, overlayUrl: String?) {
        super.setImage(d, overlayUrl, true, true)
    }

    override fun setImage(d: Drawable?, overlayUrl: String?, animate: Boolean) {
        super.setImage(d, overlayUrl, animate, true)
    }
}
