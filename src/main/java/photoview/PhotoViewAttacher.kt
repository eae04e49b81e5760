package photoview

import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import app.gesture.ViewportMapper
import kotlin.math.sqrt

/**
 * Drives an image view in MATRIX mode: the drawable is laid out by the kept scale type (base
 * matrix), then dragged, pinched, double-tap zoomed and rotated by the user (support matrix).
 * Taps are reported through the open on...Tap methods.
 */
open class PhotoViewAttacher(private val imageView: ImageView) : View.OnTouchListener {

    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val displayRect = RectF()
    private val matrixValues = FloatArray(9)

    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
    private var doubleTapZoomEnabled = true
    private var boundaryChecker: ViewportMapper? = null

    var minimumScale = DEFAULT_MIN_SCALE
        private set
    var mediumScale = DEFAULT_MID_SCALE
        private set
    var maximumScale = DEFAULT_MAX_SCALE
        private set

    /** Degrees the user turned the image by, on top of its laid out position. */
    var currentRotation = 0f
        private set

    private val gestureDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (getDisplayRect()?.contains(e.x, e.y) == true) onPhotoTap() else onViewTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (getDisplayRect()?.contains(e.x, e.y) == true) onPhotoLongTap()
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!doubleTapZoomEnabled) return false
            // Steps minimum -> medium -> maximum -> minimum.
            val scale = getScale()
            val target = when {
                scale < mediumScale -> mediumScale
                scale < maximumScale -> maximumScale
                else -> minimumScale
            }
            setScale(target, e.x, e.y, false)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            suppMatrix.postTranslate(-distanceX, -distanceY)
            checkAndDisplayMatrix()
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = detector.scaleFactor
            if (factor.isNaN() || factor.isInfinite()) return false
            val scale = getScale()
            // Within the limits, or moving back towards them.
            if ((scale < maximumScale || factor < 1f) && (scale > minimumScale || factor > 1f)) {
                suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
                checkAndDisplayMatrix()
            }
            return true
        }
    })

    open fun onPhotoTap() {}

    open fun onPhotoLongTap() {}

    open fun onViewTap() {}

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (imageView.drawable == null) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Lets the image take the drag rather than a scrolling parent.
            v.parent?.requestDisallowInterceptTouchEvent(true)
        }
        var handled = scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) handled = gestureDetector.onTouchEvent(event) || handled
        return handled
    }

    fun setDoubleTapZoomEnabled(enabled: Boolean) {
        doubleTapZoomEnabled = enabled
    }

    fun scaleType(): ImageView.ScaleType = scaleType

    /** MATRIX is the view's own mode and is not taken as a layout type. */
    fun setScaleType(type: ImageView.ScaleType?) {
        if (type == null || type == ImageView.ScaleType.MATRIX || type == scaleType) return
        scaleType = type
        update()
    }

    fun setMinimumScale(scale: Float) {
        minimumScale = scale
        if (mediumScale < scale) mediumScale = scale
        if (maximumScale < mediumScale) maximumScale = mediumScale
    }

    fun setBoundaryChecker(checker: ViewportMapper?) {
        boundaryChecker = checker
    }

    /** Lays the drawable out again by the scale type and drops the user's zoom, drag and rotation. */
    fun update() {
        updateBaseMatrix()
    }

    fun getScale(): Float {
        suppMatrix.getValues(matrixValues)
        val scaleX = matrixValues[Matrix.MSCALE_X]
        val skewY = matrixValues[Matrix.MSKEW_Y]
        return sqrt(scaleX * scaleX + skewY * skewY)
    }

    fun setScale(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        // Applied at once; the animate flag only asks for a smooth change.
        val current = getScale()
        if (current <= 0f) return
        val factor = scale / current
        suppMatrix.postScale(factor, factor, focalX, focalY)
        checkAndDisplayMatrix()
    }

    /** Turns the image by degrees around the point (view pixels). */
    fun rotateAround(degrees: Float, pivotX: Float, pivotY: Float) {
        suppMatrix.postRotate(degrees, pivotX, pivotY)
        currentRotation = (currentRotation + degrees) % 360
        checkAndDisplayMatrix()
    }

    /** Turns the image to the absolute angle around the point (view pixels). */
    fun rotateToAround(degrees: Float, pivotX: Float, pivotY: Float) {
        rotateAround(degrees - currentRotation, pivotX, pivotY)
    }

    /** Copies the matrix the drawable is drawn with into [matrix]. */
    fun getDisplayMatrix(matrix: Matrix) {
        matrix.set(getDrawMatrix())
    }

    /** The drawable's bounds on screen, or null without a drawable. */
    fun getDisplayRect(): RectF? = getDisplayRect(getDrawMatrix())

    private fun getDrawMatrix(): Matrix {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        return drawMatrix
    }

    private fun getDisplayRect(matrix: Matrix): RectF? {
        val drawable = imageView.drawable ?: return null
        displayRect.set(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        matrix.mapRect(displayRect)
        return displayRect
    }

    private fun checkAndDisplayMatrix() {
        if (checkMatrixBounds()) imageView.imageMatrix = getDrawMatrix()
    }

    /**
     * Keeps the image in view: a boundary checker decides when set, else a smaller image is centred
     * and a larger one may not leave a gap at an edge.
     */
    private fun checkMatrixBounds(): Boolean {
        val rect = getDisplayRect(getDrawMatrix()) ?: return false
        val viewWidth = imageView.width - imageView.paddingLeft - imageView.paddingRight
        val viewHeight = imageView.height - imageView.paddingTop - imageView.paddingBottom
        val checker = boundaryChecker
        if (checker != null) {
            checker.mapToScreen(RectF(rect), viewWidth, viewHeight, suppMatrix)
            return true
        }
        val deltaX = when {
            rect.width() <= viewWidth -> (viewWidth - rect.width()) / 2 - rect.left
            rect.left > 0 -> -rect.left
            rect.right < viewWidth -> viewWidth - rect.right
            else -> 0f
        }
        val deltaY = when {
            rect.height() <= viewHeight -> (viewHeight - rect.height()) / 2 - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < viewHeight -> viewHeight - rect.bottom
            else -> 0f
        }
        suppMatrix.postTranslate(deltaX, deltaY)
        return true
    }

    private fun updateBaseMatrix() {
        val drawable = imageView.drawable ?: return
        val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
        val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()
        baseMatrix.reset()
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            val widthScale = viewWidth / drawableWidth
            val heightScale = viewHeight / drawableHeight
            when (scaleType) {
                ImageView.ScaleType.CENTER ->
                    baseMatrix.postTranslate((viewWidth - drawableWidth) / 2, (viewHeight - drawableHeight) / 2)
                ImageView.ScaleType.CENTER_CROP -> {
                    val scale = maxOf(widthScale, heightScale)
                    baseMatrix.postScale(scale, scale)
                    baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2, (viewHeight - drawableHeight * scale) / 2)
                }
                ImageView.ScaleType.CENTER_INSIDE -> {
                    val scale = minOf(1f, minOf(widthScale, heightScale))
                    baseMatrix.postScale(scale, scale)
                    baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2, (viewHeight - drawableHeight * scale) / 2)
                }
                ImageView.ScaleType.FIT_XY -> baseMatrix.setScale(widthScale, heightScale)
                else -> {
                    val fit = when (scaleType) {
                        ImageView.ScaleType.FIT_START -> Matrix.ScaleToFit.START
                        ImageView.ScaleType.FIT_END -> Matrix.ScaleToFit.END
                        else -> Matrix.ScaleToFit.CENTER
                    }
                    baseMatrix.setRectToRect(RectF(0f, 0f, drawableWidth, drawableHeight), RectF(0f, 0f, viewWidth, viewHeight), fit)
                }
            }
        }
        suppMatrix.reset()
        currentRotation = 0f
        checkAndDisplayMatrix()
    }

    companion object {
        const val DEFAULT_MIN_SCALE = 1f
        const val DEFAULT_MID_SCALE = 1.75f
        const val DEFAULT_MAX_SCALE = 3f
    }
}
