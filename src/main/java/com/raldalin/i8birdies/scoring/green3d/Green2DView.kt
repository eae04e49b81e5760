/*
 * Shows a zoomable, rotatable green image through PhotoView and draws bitmap markers over it for
 * the front, pin and back of the green and for the player's location. Each marker's lat-lng is
 * projected into drawable pixel coordinates against the green's boundary whenever the image or
 * frame changes. Each draw then maps those coordinates through the display matrix into view space.
 * loadHole fills the lat-lngs, boundaries and pin bitmap before it starts the image download, and
 * the Glide callbacks then set the final loadingStatus. Location broadcasts, heading changes and
 * two-finger twists all end in a redraw or a rotation about the image center.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.raldalin.i8birdies.R.color as ColorRes

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.DownloadUrl
import com.selvoza.framework.getActivity
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.HoleMapPoints
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGreenSlopeResource
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.widget.tools.GeoPositionMapper
import com.raldalin.i8birdies.view.photoview.PhotoView

import app.gesture.ViewportMapper

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.google.android.gms.location.LocationListener

import receiver.LocationReceiver

import com.raldalin.i8birdies.R
import app.resources.getSansSerifMediumTypeface

import ui.colorOf
import app.view.dpToPx

/**
 * 2D green map with markers for the front, pin and back of the green and for the current
 * location.
 */
class Green2DView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PhotoView(context, attrs, defStyleAttr), LocationListener, ViewportMapper {

    /**
     * Lower clamp for the fit scale in fitAndRotate; it equals the minimum that init passes to
     * setMinimumScale.
     */
    private val minScale = 0.5F

    /**
     * Registered for the location update action only while the view is attached to a window.
     */
    private val locationReceiver = LocationReceiver(this)

    /**
     * Scratch buffer shared by drawMarker, setRotationBy and setRotationTo; its contents are valid
     * only within one call.
     */
    private val displayPoint = FloatArray(2)
    /**
     * Marker positions in drawable pixel coordinates, x then y; both entries are NEGATIVE_INFINITY
     * when the marker is hidden.
     */
    private val myLocationPoint = FloatArray(2)
    private val frontPoint = FloatArray(2)
    private val pinPoint = FloatArray(2)
    private val backPoint = FloatArray(2)
    /**
     * Center of the drawable in intrinsic pixels, used as the rotation pivot; set by
     * updateMarkerPositions.
     */
    private val imageCenter = FloatArray(2)
    /**
     * Receives the display matrix in onDraw and in the rotation overrides, so it holds whatever
     * was fetched last.
     */
    private val drawMatrix = Matrix()
    /**
     * Reset and rebuilt for every marker drawn.
     */
    private val markerMatrix = Matrix()

    /**
     * LOADING while loadHole runs, then SUCCESS or ERROR from the Glide callbacks, a missing URL
     * or a failed club fetch.
     */
    var loadingStatus = GreenMapLoadingStatus.NONE
        private set

    private val paint by lazy { createDescriptionPaint() }
    /**
     * Reading paint here forces the lazy paint to be created during construction.
     */
    private val fontMetrics: Paint.FontMetrics = paint.fontMetrics
    /**
     * Null until loadHole decodes it; while null, drawMarker skips the pin.
     */
    private var pinBitmap: Bitmap? = null
    /**
     * Also used as the back marker's icon.
     */
    private val frontPointIcon by lazy { loadFrontIconBitmap() }
    private val myLocationIcon by lazy { loadMyLocationBitmap() }
    private val frontDescription by lazy { loadFrontLabel(context) }
    private val backDescription by lazy { loadBackLabel(context) }
    private var myLocation: LatLng? = null
    private var frontLatLng: LatLng? = null
    private var pinLatLng: LatLng? = null
    private var backLatLng: LatLng? = null

    /**
     * Only the first two points are read: index 0 is compared as the minimum latitude and
     * longitude, index 1 as the maximum.
     */
    private var greenBoundary: List<GeoPoint>? = null
    /**
     * greenBoundary widened by computeExpandedBoundary; it decides whether the front, pin, back
     * and initial location markers are shown.
     */
    private var hitBoundary: List<GeoPoint>? = null

    /**
     * onDraw reads its heading to turn the location icon.
     */
    private val rotationHelper: MapViewUtil.OrientationSensorListener

    init {
        myLocation = LocationService.getLastLatLng()
        // The hosting activity must be a BaseActivity, because the cast throws otherwise.
        val lifecycle = (getActivity(context) as BaseActivity).lifecycle
        rotationHelper = RotationThrottle(context, this, lifecycle)
        rotationHelper.attachToView(this)

        setMinimumScale(0.5F)
        // This view, as a ViewportMapper, supplies fitToBounds and mapToScreen to PhotoView's
        // bounds handling.
        setBoundaryChecker(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver,
                IntentFilter(LocationService.ACTION_LOCATION_UPDATE))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver)
    }

    // Redraws the view when the device heading changes.
    private class RotationThrottle(
            context: Context,
            private val view: Green2DView,
            lifecycle: Lifecycle
    ) : MapViewUtil.OrientationSensorListener(context, lifecycle, 50L) {
        /**
         * Only triggers a redraw; onDraw reads the current heading itself.
         */
        override fun onHeadingChanged(degree: Float) {
            view.onRotationChanged(degree)
        }
    }

    /**
     * Ignores the passed location and re-reads LocationService's last lat-lng. It tests that value
     * against greenBoundary, not hitBoundary, and uses postInvalidate, which also works off the UI
     * thread.
     */
    override fun onLocationChanged(location: Location) {
        myLocation = LocationService.getLastLatLng()
        // Outside greenBoundary, or before an image is set, the location marker is hidden.
        if (isWithinBoundary(myLocation, greenBoundary) && drawable != null) {
            GeoPositionMapper.mapGeoToPosition(myLocation?.longitude, myLocation?.latitude,
                    myLocationPoint, 0, greenBoundary?.toMutableList(), drawable)
            postInvalidate()
        } else {
            // The sentinel makes drawMarker skip this marker.
            myLocationPoint[0] = Float.NEGATIVE_INFINITY
            myLocationPoint[1] = Float.NEGATIVE_INFINITY
            postInvalidate()
        }
    }

    /** Turns the map to [degrees] about the pivot, in view pixels. */
    fun rotateTo(degrees: Float, pivotX: Float, pivotY: Float) = rotateToAround(degrees, pivotX, pivotY)

    /** Zooms the map to [scale] about the focal point, in view pixels. */
    fun scaleTo(scale: Float, focalX: Float, focalY: Float, animate: Boolean) = setScale(scale, focalX, focalY, animate)

    /**
     * Invoked from dispatchTouchEvent on ACTION_UP or ACTION_CANCEL; passing null removes it.
     */
    fun setOnTouchEndedListener(listener: (() -> Unit)?) {
        this.touchEndListener = listener
    }

    /**
     * Draw order puts the location icon on top. Only that icon is rotated: with heading 90 and map
     * rotation 0 it turns 270 degrees.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (drawable == null) {
            return
        }
        // Maps drawable coordinates to view content coordinates; drawMarker adds the padding
        // itself.
        getDisplayMatrix(drawMatrix)

        drawMarker(canvas, frontPoint, frontPointIcon, drawMatrix, null, frontDescription)
        drawMarker(canvas, pinPoint, pinBitmap, drawMatrix, null, null)
        drawMarker(canvas, backPoint, frontPointIcon, drawMatrix, null, backDescription)
        drawMarker(canvas, myLocationPoint, myLocationIcon, drawMatrix,
                rotationHelper.heading + currentRotation + 180, null)
    }

    /**
     * Recomputes all four drawable positions. Without a drawable it returns early and keeps the
     * previous values.
     */
    private fun updateMarkerPositions() {
        val drawable = drawable ?: return
        imageCenter[0] = drawable.intrinsicWidth / 2F
        imageCenter[1] = drawable.intrinsicHeight / 2F

        projectMarker(drawable, myLocation, myLocationPoint)
        projectMarker(drawable, frontLatLng, frontPoint)
        projectMarker(drawable, pinLatLng, pinPoint)
        projectMarker(drawable, backLatLng, backPoint)
    }

    private fun drawMarker(canvas: Canvas, location: FloatArray, bitmap: Bitmap?,
                           matrix: Matrix, rotation: Float?, description: String?) {
        // A marker without a bitmap is not drawn.
        bitmap ?: return

        // Marker position in view coordinates; hidden markers are at negative infinity.
        val pos = GeoPositionMapper.transformRelativeLocation(location, displayPoint, matrix)
        if (pos[0] == Float.NEGATIVE_INFINITY) {
            return
        }
        if (pos[1] == Float.NEGATIVE_INFINITY) {
            return
        }

        markerMatrix.reset()
        if (rotation != null) {
            // Rotates about the bitmap center: for a 40x40 bitmap at pos (100, 200) with zero
            // padding, the center is moved to the origin, rotated, then moved so the center lands
            // on (100, 200).
            markerMatrix.postTranslate(-bitmap.width / 2F, -bitmap.height / 2F) // center anchor
            markerMatrix.postRotate(rotation) // rotate
            markerMatrix.postTranslate(pos[0] + paddingLeft, pos[1] + paddingTop)
        } else {
            // Unrotated case: the top-left corner goes to pos minus half the bitmap size, which
            // centers the bitmap on pos.
            markerMatrix.postTranslate(
                    pos[0] + paddingLeft - bitmap.width / 2F,
                    pos[1] + paddingTop - bitmap.height / 2F
            )
        }
        canvas.drawBitmap(bitmap, markerMatrix, null)

        // Draw label
        description ?: return
        // The label starts right of the icon: with pos x 100, width 40 and 4dp equal to 8px, text
        // starts at 128.
        val textX = (pos[0] + paddingLeft + bitmap.width / 2 + dpToPx(4)).toFloat()
        // The baseline is offset by the font descent.
        val textY = pos[1] + paddingTop + fontMetrics.descent
        // The paint is left-aligned, so textX is the label's left edge.
        canvas.drawText(description, textX, textY, paint)
    }

    /** Projects [geo] onto the drawable into [dst], or marks it hidden. */
    private fun projectMarker(drawable: Drawable, geo: LatLng?, dst: FloatArray) {
        // Draw the point only when it lies within the expanded green boundary. Otherwise, set
        // it to an invalid location so that it is hidden.
        val isValid = greenBoundary != null
                && geo != null
                && isWithinBoundary(geo, hitBoundary)
        // Visibility is tested against hitBoundary, while the projection is computed relative to
        // greenBoundary.
        if (isValid) {
            GeoPositionMapper.mapGeoToPosition(geo!!.longitude, geo.latitude, dst, 0,
                    greenBoundary?.toMutableList(), drawable)
        } else {
            dst[0] = Float.NEGATIVE_INFINITY
            dst[1] = Float.NEGATIVE_INFINITY
        }
    }

    /**
     * Fetches the sample club on the IO dispatcher and, on success, loads hole 10 of the sample
     * course. On failure it switches to Main to report ERROR to the listener.
     */
    fun setupSample(lifecycle: Lifecycle) {
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val club = fetchClub(lifecycle, GreenSample.clubId())
            if (club != null) {
                val scoringContext = ScoringContext()
                scoringContext.club2 = club
                scoringContext.courseId = GreenSample.courseId()
                // loadHole launches its own coroutine on the lifecycle scope, whose dispatcher is
                // the main thread.
                loadHole(lifecycle, scoringContext, 10)
            } else {
                withContext(Dispatchers.Main) {
                    loadingStatus = GreenMapLoadingStatus.ERROR
                    downloadListener?.onDownloadFinished(false)
                }
            }
        }
    }

    /**
     * The raw index picks the image and its boundary, while HoleMapPoints and the slope resource
     * use holeIndex. All metadata is stored before setImage, because setImageDrawable calls
     * updateMarkerPositions, which reads it.
     */
    fun loadHole(
            lifecycle: Lifecycle,
            scoringContext: ScoringContext,
            holeIndex: Int
    ) {
        lifecycle.coroutineScope.launch {
            loadingStatus = GreenMapLoadingStatus.LOADING
            val rawIndex = scoringContext.getRawHoleIndex(holeIndex)
            val imageName = scoringContext.getGreen2DResourceName(rawIndex)

            // Load metadata: markers' lat-lng location.
            frontLatLng = HoleMapPoints.frontGreenLatLngAt(scoringContext, holeIndex)
            pinLatLng = HoleMapPoints.pathPointAt(scoringContext, holeIndex)
            backLatLng = HoleMapPoints.backGreenLatLngAt(scoringContext, holeIndex)

            // Load metadata: image's map boundary.
            greenBoundary = scoringContext.get2DGreenMeta()
                    ?.getGreenBoundary(imageName)
            // Null when there is no green metadata or it has fewer than two points, which hides
            // the front, pin and back markers.
            hitBoundary = computeExpandedBoundary(greenBoundary)

            pinBitmap = BitmapFactory.decodeResource(
                    resources, getGreenSlopeResource(scoringContext, holeIndex))

            // Load image.
            val url = scoringContext.getGreen2DImageUrl(rawIndex)
            // With a URL, loadingStatus is settled later by onResourceReady or onLoadFailed.
            if (url != null) {
                setImage(DownloadUrl(url))
            } else {
                loadingStatus = GreenMapLoadingStatus.ERROR
                downloadListener?.onDownloadFinished(false)
            }
        }
    }

    /**
     * Copies the list and replaces only its first two points, pushing each corner outward by half
     * the span. With corner latitudes 10 and 12 and longitudes 20 and 24, heightDiff is 1 and
     * widthDiff 2, so the covered span triples on each axis.
     */
    private fun computeExpandedBoundary(boundary: List<GeoPoint>?): List<GeoPoint>? {
        if (boundary == null || boundary.size < 2) {
            return null
        }
        // Expand the boundary by half its size on each side.
        val expanded = ArrayList<GeoPoint>(boundary)
        val heightDiff = (boundary[1].latitude - boundary[0].latitude) / 2
        val widthDiff = (boundary[1].longitude - boundary[0].longitude) / 2
        expanded[0] = GeoPoint(
                (boundary[0].longitude - widthDiff), (boundary[0].latitude - heightDiff))
        expanded[1] = GeoPoint(
                (boundary[1].longitude + widthDiff), (boundary[1].latitude + heightDiff))
        return expanded
    }

    /**
     * The test is inclusive on all four edges and expects at least two corners; a null location or
     * boundary gives false.
     */
    private fun isWithinBoundary(loc: LatLng?, boundary: List<GeoPoint>?): Boolean {
        if (loc == null) return false
        if (boundary == null) return false
        return boundary[0].latitude <= loc.latitude && loc.latitude <= boundary[1].latitude &&
                boundary[0].longitude <= loc.longitude && loc.longitude <= boundary[1].longitude
    }

    /**
     * True once a two-finger twist has passed the threshold; it is cleared when a finger lifts or
     * the gesture ends.
     */
    private var rotating = false
    private var lastAngle = 0F
    /**
     * Degrees the finger angle must move before rotation starts.
     */
    private val rotationThreshold = 10F
    private var touchEndListener: (() -> Unit)? = null
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // While rotating, the event is not passed on to the superclass.
        val handled = rotating || super.dispatchTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger has just gone down; its angle becomes the baseline.
                if (event.pointerCount == 2) {
                    lastAngle = angleBetweenPointers(event)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // One of two fingers is lifting, so the twist ends.
                if (event.pointerCount == 2) {
                    rotating = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 2) {
                    val angle = angleBetweenPointers(event)
                    val delta = angle - lastAngle
                    // The crossing move itself is not applied, and lastAngle stays at the
                    // baseline. From baseline 0, a move to 12 starts rotating; a move to 14 then
                    // applies 14 degrees at once.
                    if (!rotating && abs(delta) > rotationThreshold) {
                        rotating = true
                    } else if (rotating) {
                        setRotationBy(delta)
                        lastAngle = angle
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                rotating = false
                touchEndListener?.invoke()
            }
        }
        // Reports the event as consumed for the whole time a rotation is in progress.
        return handled || rotating
    }

    /**
     * Angle in degrees of the vector from pointer 0 to pointer 1, in the range -180 to 180; y
     * grows downward, so positive angles turn clockwise on screen.
     */
    private fun angleBetweenPointers(event: MotionEvent): Float {
        val deltaX = event.getX(1) - event.getX(0)
        val deltaY = event.getY(1) - event.getY(0)
        return Math.toDegrees(atan2(deltaY.toDouble(), deltaX.toDouble())).toFloat()
    }

    override fun fitToBounds(displayRect: RectF?, viewWidth: Int, viewHeight: Int,
                                    outParams: IntArray): Boolean {
        // Needs a non-null rect and at least six slots; it then zeroes the first six and returns
        // true.
        if (displayRect != null && outParams.size >= 6) {
            outParams[0] = 0
            outParams[1] = 0
            outParams[2] = 0
            outParams[4] = 0
            outParams[3] = 0
            outParams[5] = 0
            return true
        }
        return false
    }

    /**
     * Moves the image back when it is dragged too far. Returns the clamped edge on each axis:
     * 0 for left/top, 1 for right/bottom, -1 for none.
     */
    override fun mapToScreen(displayRect: RectF?, viewWidth: Int, viewHeight: Int,
                           matrix: Matrix): Pair<Int, Int>? {
        if (displayRect == null) {
            return null
        }
        val height = displayRect.height()
        val width = displayRect.width()
        val viewHeightF = viewHeight.toFloat()
        var deltaX = 0F
        // Preset to no shift and no edge, so the horizontal branches need no else case.
        var edgeX = -1
        val deltaY: Float
        val edgeY: Int
        // Example for the smaller case: with view height 1000 and image height 400, top may go to
        // -200; a top of -250 gives deltaY 50 and edgeY 0.
        if (height < viewHeightF) {
            // A smaller image may move until half of it is outside the view.
            val minTop = -height / 2
            val maxBottom = viewHeightF + height / 2
            if (displayRect.top <= minTop) {
                deltaY = minTop - displayRect.top
                edgeY = 0
            } else if (displayRect.bottom >= maxBottom) {
                deltaY = maxBottom - displayRect.bottom
                edgeY = 1
            } else {
                deltaY = 0F
                edgeY = -1
            }
        } else {
            // A larger image must keep covering the view's center line.
            val center = (viewHeight / 2).toFloat()
            if (displayRect.top > center) {
                deltaY = center - displayRect.top
                edgeY = 0
            } else if (displayRect.bottom < center) {
                deltaY = center - displayRect.bottom
                edgeY = 1
            } else {
                deltaY = 0F
                edgeY = -1
            }
        }
        val viewWidthF = viewWidth.toFloat()
        if (width < viewWidthF) {
            val minLeft = -width / 2
            val maxRight = viewWidthF + width / 2
            if (displayRect.left <= minLeft) {
                deltaX = minLeft - displayRect.left
                edgeX = 0
            } else if (displayRect.right >= maxRight) {
                deltaX = maxRight - displayRect.right
                edgeX = 1
            }
        } else {
            val center = (viewWidth / 2).toFloat()
            if (displayRect.left > center) {
                deltaX = center - displayRect.left
                edgeX = 0
            } else if (displayRect.right < center) {
                deltaX = center - displayRect.right
                edgeX = 1
            }
        }
        // Modifies the matrix the caller passed in; the returned pair only reports which edges
        // were clamped.
        matrix.postTranslate(deltaX, deltaY)
        return edgeX to edgeY
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateMarkerPositions()
        // Applies a rotation that fitAndRotate stored before any drawable existed; setImageURI and
        // setImageResource do not apply it.
        pendingRotation?.let { fitAndRotate(it) }
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        updateMarkerPositions()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateMarkerPositions()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val result = super.setFrame(l, t, r, b)
        // Recomputes only when the superclass reports that the frame changed.
        if (result) {
            updateMarkerPositions()
        }
        return result
    }

    /**
     * The degree is not used here; onDraw takes the heading from rotationHelper.
     */
    private fun onRotationChanged(degree: Float) {
        invalidate()
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        loadingStatus = GreenMapLoadingStatus.ERROR
        return super.onLoadFailed(e, model, target, isFirstResource)
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        loadingStatus = GreenMapLoadingStatus.SUCCESS
        return super.onResourceReady(resource, model, target, dataSource, isFirstResource)
    }

    override fun setRotationBy(rotationDegree: Float) {
        // The pivot is the image center's current view position, so a rotation keeps the image
        // center in place.
        getDisplayMatrix(drawMatrix)
        drawMatrix.mapPoints(displayPoint, imageCenter)
        super.rotateAround(rotationDegree, displayPoint[0], displayPoint[1])
    }

    override fun setRotationTo(rotationDegree: Float) {
        getDisplayMatrix(drawMatrix)
        drawMatrix.mapPoints(displayPoint, imageCenter)
        super.rotateToAround(rotationDegree, displayPoint[0], displayPoint[1])
    }

    /**
     * Set by fitAndRotate when there is no drawable, and cleared once fitAndRotate runs with one.
     */
    private var pendingRotation: Float? = null

    /**
     * Scales the image to fit within the view bounds at the given rotation and applies that
     * rotation. Without a drawable, the rotation is applied once one is set.
     *
     * @param  rotationDegrees the rotation degrees applied to the view when calculating the bounds.
     */
    fun fitAndRotate(rotationDegrees: Float) {
        val d = drawable ?: run {
            // Drawable image isn't loaded yet. Save rotation for later.
            pendingRotation = rotationDegrees
            return
        }

        // Natural width and height of the view, as restricted by padding.
        val vwidth = width - paddingRight - paddingLeft
        val vheight = height - paddingTop - paddingBottom

        // Bounding box of the rotated image: a 1000x500 image at 90 degrees has hDim 500 and vDim
        // 1000.
        val r = Math.toRadians(rotationDegrees.toDouble())
        // Horizontal extent of the rotated image.
        val hDim = abs(cos(r)) * d.intrinsicWidth + abs(sin(r)) * d.intrinsicHeight
        // Vertical extent of the rotated image.
        val vDim = abs(sin(r)) * d.intrinsicWidth + abs(cos(r)) * d.intrinsicHeight
        // Takes the tighter axis. In an 800x800 content area the example gives min(1.6, 0.8) =
        // 0.8, which is then clamped between minScale and maximumScale.
        var scaleTo = min((measuredWidth - paddingLeft - paddingRight) / hDim,
                (measuredHeight - paddingTop - paddingBottom) / vDim).toFloat()
        if (scaleTo < minScale) {
            scaleTo = minScale
        } else if (scaleTo > maximumScale) {
            scaleTo = maximumScale
        }

        // Scale and rotate around the center of the content area.
        val centerX = vwidth / 2f
        val centerY = vheight / 2f
        setScale(scaleTo, centerX, centerY, false)
        // The rotation is applied after the scale and about the same center.
        rotateAround(rotationDegrees, centerX, centerY)

        pendingRotation = null
    }

    companion object {
        /**
         * Paint used for the front and back labels.
         */
        private fun createDescriptionPaint() = TextPaint().apply {
            color = colorOf(ColorRes.markerLabel)
            isAntiAlias = true
            textSize = dpToPx(16).toFloat()
            typeface = getSansSerifMediumTypeface()
            textAlign = Paint.Align.LEFT
        }

        private fun loadFrontLabel(context: Context) = context.getString(R.string.front)

        private fun loadBackLabel(context: Context) = context.getString(R.string.back)

        /**
         * Pin icon used for both the front and back markers.
         */
        private fun loadFrontIconBitmap() = BitmapUtil.resourceToBitmap(R.drawable.pin_empty)

        /**
         * Golfer icon drawn under the heading-based rotation computed in onDraw.
         */
        private fun loadMyLocationBitmap() = BitmapUtil.resourceToBitmap(R.drawable.ic_golfer_blue_rotated)
    }
}
