package com.raldalin.i8birdies.view.photoview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.view.MotionEvent
import android.view.View
import android.graphics.Matrix
import app.gesture.ViewportMapper
import com.selvoza.framework.view.RemoteImageView
import photoview.PhotoViewAttacher
import photoview.PhotoViewTapListener

/**
 * Image view whose touches go to a PhotoViewAttacher, which drives the image by matrix and
 * forwards taps to onPhotoViewTap.
 */
open class PhotoView : RemoteImageView {
    val listener = object : PhotoViewAttacher(this@PhotoView) {
        override fun onPhotoTap() {
            onPhotoViewTap?.onPhotoTap()
            photoTapListener?.let { tap ->
                // The tap point as fractions of the shown image: 0,0 top left, 1,1 bottom right.
                val rect = getDisplayRect()
                if (rect != null && rect.width() > 0 && rect.height() > 0) {
                    tap(this@PhotoView, (lastDownX - rect.left) / rect.width(), (lastDownY - rect.top) / rect.height())
                }
            }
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

    private var photoTapListener: ((View, Float, Float) -> Unit)? = null
    private var lastDownX = 0f
    private var lastDownY = 0f

    /** Told of taps on the image with the view and the tap point; null clears it. */
    /**
     * The image at [url], its thumbnail shown first. An [animated] image (GIF) keeps its animation
     * (loaded with memory caching); others are cached decoded on disk.
     */
    fun loadImage(url: String, thumbnailUrl: String, animated: Boolean) =
        loadImageWithThumbnail(url, thumbnailUrl, animated)

    fun setOnPhotoTapListener(listener: ((View, Float, Float) -> Unit)?) {
        photoTapListener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            lastDownX = event.x
            lastDownY = event.y
        }
        return super.dispatchTouchEvent(event)
    }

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

    /** Degrees the user turned the image by. */
    val currentRotation: Float get() = listener.currentRotation

    val maximumScale: Float get() = listener.maximumScale

    fun setMinimumScale(scale: Float) = listener.setMinimumScale(scale)

    /** Decides how far the image may be dragged; null keeps it within the view. */
    fun setBoundaryChecker(checker: ViewportMapper?) = listener.setBoundaryChecker(checker)

    fun getDisplayMatrix(matrix: Matrix) = listener.getDisplayMatrix(matrix)

    fun setScale(scale: Float, focalX: Float, focalY: Float, animate: Boolean) =
        listener.setScale(scale, focalX, focalY, animate)

    fun rotateAround(degrees: Float, pivotX: Float, pivotY: Float) = listener.rotateAround(degrees, pivotX, pivotY)

    fun rotateToAround(degrees: Float, pivotX: Float, pivotY: Float) = listener.rotateToAround(degrees, pivotX, pivotY)

    /** Turns the image by degrees around the view's centre. */
    open fun setRotationBy(rotationDegree: Float) = rotateAround(rotationDegree, width / 2f, height / 2f)

    /** Turns the image to the angle around the view's centre. */
    open fun setRotationTo(rotationDegree: Float) = rotateToAround(rotationDegree, width / 2f, height / 2f)

    /**
     * Reports the type kept by the attacher, not the MATRIX mode the view really uses.
     */
    override fun getScaleType(): ImageView.ScaleType = listener.scaleType()

    override fun setScaleType(type: ImageView.ScaleType?) {
        listener.setScaleType(type)
    }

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

    override fun setImage(resId: Int, overlayUrl: String?) {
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
