/*
 * Draws one golf hole's image with the player's shots plotted on it. The image is rotated so the
 * tee-to-pin direction points up and zoomed to fit the shots. bindHole turns the hole's stroke
 * records into sorted ShotMarker objects, stores the hole's boundary data and requests the image.
 * Whenever the frame or drawable changes, updateMarkerDrawPositions maps each marker's location
 * into drawable coordinates and fitDrawableMatrix rebuilds the image matrix. onDraw pushes those
 * positions through that matrix, joins them with a line, then draws the marker discs with their
 * numbers and the hole label. The paints, linePath and pointBuffer are shared across draw steps,
 * so each step sets the attributes it needs.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.elevation.GeoMath2 as GeoMath
import resources.getAccentColor
import resources.getAlertColor
import app.resources.getBaseSizeSmall
import app.resources.getHalfBaseSize
import resources.getPrimaryTextColor
import resources.getSansSerifMediumTypeface
import resources.getSecondaryTextColor
import app.view.dpToPx
import activityresult.isOnGreen
import smarttracking.SmartTrackingHoleData
import com.selvoza.framework.DownloadUrl
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.widget.tools.GeoPositionMapper
import kotlin.math.min

class HoleSmartTrackingShotView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defaultStyle: Int = 0
) : RemoteImageView(context, attrs, defaultStyle), ViewHelperProvider {

    companion object {

        /**
         * Turns the hole number into a hole index using the round's starting hole and hole count,
         * then launches scoring for the round's local id and the optional share id. The view's
         * activity is cast to BaseActivity for the launch.
         */
        private fun openScoring(view: HoleSmartTrackingShotView, round: RoundBrief, shareId: UserId?, holeNumber: Int, v: View) {
            ScoringActivity.launchWithOptions(view.iViewHelper.tActivity as BaseActivity,
                    round.localRoundId, shareId, PlayUtil.getHoleIndex(round.startingHoleIndex, round.holeCount, holeNumber))
        }

    }

    /**
     * Orders markers for both the line and drawing: nulls first, then the putt marker, then other
     * shots by descending number. For shots 1, 2, 3 plus a putt marker the order is putt, 3, 2, 1.
     * The line therefore runs from the green back toward the tee, and shot 1 is painted last, on
     * top.
     */
    private class ShotOrderComparator : Comparator<ShotMarker?> {
        override fun compare(a: ShotMarker?, b: ShotMarker?): Int {
            when {
                a == null && b == null -> return 0
                a == null -> return -1
                b == null -> return 1
                a.isPut && !b.isPut -> return -1
                !a.isPut && b.isPut -> return 1
                else -> return b.index - a.index
            }
        }

    }

    /**
     * index is the number printed on the marker; for the putt marker it is the count of strokes on
     * the green, not a shot number. relativePosInView holds drawable coordinates before the image
     * matrix, and drawPos holds the on-screen point after it.
     */
    private class ShotMarker(var index: Int,
                             val location: Location?,
                             /** Whether this marker is a put mark */
                             val isPut: Boolean = false,
                             /**
                              * Whether this marker carries a penalty stroke icon.
                              * Note that an [ShotMarker] could be both [isPut] and [hasPenalty]
                              */
                             val hasPenalty: Boolean = false,
                             /** The position relative to the view size */
                             val relativePosInView: FloatArray = FloatArray(2),
                             /** The position used to draw stroke labels. */
                             val drawPos: FloatArray = FloatArray(2))

    /**
     * Shared by drawShotMarker and drawHoleLabel, each of which resets colour, size and alignment
     * before drawing.
     */
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = getPrimaryTextColor()
        textSize = dpToPx(14)
        typeface = getSansSerifMediumTypeface()
        textAlign = Paint.Align.LEFT
    }
    /**
     * Paints the line joining the markers; drawLinePath changes it briefly and restores these
     * values.
     */
    private val linePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = getAccentColor()
        strokeWidth = dpToPx(2)
    }
    /**
     * The shot markers, one per kind: putt (second), penalty (primary), any other shot (tertiary).
     * Each is a light disc ringed in the colour its shot number is drawn in.
     */
    private val imageSecond: Bitmap? by lazy { createMarkerImage(getAccentColor()) }
    private val imagePrimary: Bitmap? by lazy { createMarkerImage(getAlertColor()) }
    private val imageTertiary: Bitmap? by lazy { createMarkerImage(getSecondaryTextColor()) }

    /**
     * Fills the bitmap with a white circle, then draws a 2dp ring inset by half its width so the
     * stroke stays inside the bitmap edge. The size is held at least 1 pixel because createBitmap
     * rejects zero sizes.
     */
    private fun createMarkerImage(ringColor: Int): Bitmap {
        val size = getBaseSizeSmall().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        val ring = dpToPx(2)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ring
        paint.color = ringColor
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - ring / 2f, paint)
        return bitmap
    }
    private val linePath by lazy { Path() }
    /**
     * Captures the view's image matrix once; fitDrawableMatrix edits this same Matrix on every fit
     * and assigns it back, and onDraw maps markers through it.
     */
    private val drawableMatrix: Matrix by lazy { imageMatrix }
    /**
     * Content sizes inside the padding are read from the measured size, so they only hold after
     * measurement. All fit and centring math works in these content coordinates.
     */
    private val contentHeight: Int
        get() {
            return measuredHeight - paddingTop - paddingBottom
        }

    private val contentWidth: Int
        get() {
            return measuredWidth - paddingLeft - paddingRight
        }

    private var holeNumber: Int = 1
    private val shotMarkers = mutableListOf<ShotMarker>()
    private var holeBoundary: SmartTrackingHoleData? = null
    private val pointBuffer = FloatArray(2)
    /**
     * Unmapped drawable-space shot points, kept only when debugging, for drawLinePath.
     */
    private var linePoints: FloatArray? = null

    init {
        // MATRIX scale type makes ImageView draw the drawable with imageMatrix exactly as given,
        // which fitDrawableMatrix relies on.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /** Expands [newBound] to contain the shot points mapped through [matrix] */
    private fun expandBounds(
            shotPoints: List<List<Double>>?, // number pairs (longitude, latitude)
            boundary: List<GeoPoint>?,
            matrix: Matrix,
            newBound: FloatArray) {
        // With no shots or no boundary, newBound is left untouched, so the caller's zero-filled
        // array stays as is.
        if (shotPoints.isNullOrEmpty() || boundary.isNullOrEmpty()) return
        val drawPoints = FloatArray(shotPoints.size * 2)
        shotPoints.forEachIndexed { index, shot ->
            val longitude: Double = shot[0]
            val latitude: Double = shot[1]
            // Each pair is read as longitude at 0 and latitude at 1 and mapped into drawable
            // coordinates at slot index * 2, so drawPoints alternates x and y.
            GeoPositionMapper.mapGeoToPosition(longitude, latitude, drawPoints, index * 2, boundary, drawable)
        }
        if (ProcessUtils.isDebugEnabled()) {
            // A copy is kept because drawPoints is transformed in place just below, while
            // drawLinePath needs the pre-matrix points to map through the current image matrix.
            val copied = FloatArray(drawPoints.size)
            drawPoints.copyInto(copied)
            // Used to debug the drawn line path
            linePoints = copied
        }
        matrix.mapPoints(drawPoints)
        // newBound is left, top, right, bottom, seeded with the first point before the scan. For
        // mapped points (10, 50) and (40, 20) the result is 10, 20, 40, 50.
        newBound[0] = drawPoints[0]
        newBound[2] = drawPoints[0]
        newBound[1] = drawPoints[1]
        newBound[3] = drawPoints[1]
        for (index in 2 until drawPoints.size step 2) {
            val x: Float = drawPoints[index]
            if (x < newBound[0])
                newBound[0] = x
            if (x > newBound[2])
                newBound[2] = x
            val y: Float = drawPoints[index + 1]
            if (y < newBound[1])
                newBound[1] = y
            if (y > newBound[3])
                newBound[3] = y
        }
    }

    /**
     * @return The scale factor required to fit a content with [relativeShots] into this View
     */
    private fun computeFitScale(matrix: Matrix, boundary: List<GeoPoint>?, relativeShots: List<List<Double>>?, newBound: FloatArray): Float {
        // Without boundary or shots, no zoom is applied.
        if (boundary == null || relativeShots == null) {
            return 1f
        }
        // Space kept free around the shots for a marker disc plus half a base size, so discs drawn
        // above the topmost shot stay in view.
        val labelSize = getHalfBaseSize() + (imageSecond?.height ?: getBaseSizeSmall())
        expandBounds(relativeShots, boundary, matrix, newBound)
        val actualWidth = newBound[2] - newBound[0]
        val actualHeight = newBound[3] - newBound[1]
        // The smaller of the two ratios makes the shot box fit both ways. Content 300 by 200,
        // labelSize 40 and shots spanning 100 by 80 give widthScale 2.6 and heightScale 2, so 2 is
        // used.
        val heightScale = (contentHeight - labelSize) / actualHeight
        val widthScale = (contentWidth - labelSize) / actualWidth
        return min(heightScale, widthScale)
    }

    private fun updateMarkerDrawPositions() {
        // Needs a drawable because positions are relative to it. Each marker's location is mapped
        // against the hole boundary into its relativePosInView; a marker without a location passes
        // null coordinates.
        val drawable = drawable ?: return
        shotMarkers.forEach { marker ->

            GeoPositionMapper.mapGeoToPosition(marker.location?.longitude, marker.location?.latitude,
                    marker.relativePosInView, 0, holeBoundary?.boundary, drawable)
        }

    }

    /** Returns the rotation where the tee-to-pin is vertically upward */
    private fun getBearingRotation(): Float {
        // Android rotates clockwise for positive degrees, so negating the tee-to-pin bearing turns
        // the hole back by that heading. A missing tee or pin gives 0, leaving the image
        // unrotated.
        val tee = holeBoundary?.tee
        val pin = holeBoundary?.pin
        if (tee != null && pin != null) {
            return -GeoMath.bearingDegrees(tee, pin).toFloat()
        }
        return 0f
    }

    private fun drawLinePath(canvas: Canvas) {
        // Only when ProcessUtils reports debug: outlines the points kept by expandBounds as a
        // closed polygon, in the alert colour at 1dp. linePaint is then restored for drawMarkers.
        if (ProcessUtils.isDebugEnabled()) {
            val points = linePoints
            if (points != null) {
                val drawPoints = FloatArray(points.size)
                imageMatrix.mapPoints(drawPoints, points)
                linePath.reset()
                linePath.moveTo(drawPoints[0], drawPoints[1])
                for (index in 2 until drawPoints.size step 2) {
                    linePath.lineTo(drawPoints[index], drawPoints[index + 1])
                }
                linePath.close()
                linePaint.strokeWidth = dpToPx(1)
                linePaint.color = getAlertColor()
                canvas.drawPath(linePath, linePaint)
                linePaint.strokeWidth = dpToPx(2)
                linePaint.color = getAccentColor()
            }
        }
    }

    private fun drawShotMarker(canvas: Canvas, stroke: ShotMarker) {
        // Markers whose screen position is negative infinity on either axis are not drawn.
        if (stroke.drawPos[0] == Float.NEGATIVE_INFINITY) {
            return
        }
        if (stroke.drawPos[1] == Float.NEGATIVE_INFINITY) {
            return
        }
        textPaint.textSize = dpToPx(12)
        textPaint.textAlign = Paint.Align.CENTER
        // Putt takes priority over penalty, so a putt marker with a penalty still uses the accent
        // colours.
        val image: Bitmap?
        when {
            stroke.isPut -> {
                textPaint.color = getAccentColor()
                image = imageSecond
            }
            stroke.hasPenalty -> {
                textPaint.color = getAlertColor()
                image = imagePrimary
            }
            else -> {
                textPaint.color = getSecondaryTextColor()
                image = imageTertiary
            }
        }
        if (image != null) {
            // The disc is centred horizontally on the point with its bottom edge on it, so it sits
            // above the shot location; x is truncated to a whole pixel. The number is centred
            // across the disc, with its baseline at the disc's middle shifted by the font descent
            // minus 5 pixels.
            canvas.drawBitmap(image, (stroke.drawPos[0] - image.width / 2).toInt().toFloat(), stroke.drawPos[1] - image.height, null)
            canvas.drawText(stroke.index.toString(), stroke.drawPos[0],
                    stroke.drawPos[1] - image.height / 2.toFloat() + textPaint.fontMetrics.descent - 5f, textPaint)
        }
    }

    private fun drawMarkers(canvas: Canvas, matrix: Matrix) {
        // Reset here because drawLinePath may have filled linePath earlier in the same onDraw.
        linePath.reset()
        shotMarkers.forEach { marker ->

            val markerPoint = GeoPositionMapper.transformRelativeLocation(marker.relativePosInView, pointBuffer, matrix)
            // Points with negative infinity on either axis are left out of the line. The first
            // usable point starts it and each later one extends it, in the comparator's order.
            if (markerPoint[0] != Float.NEGATIVE_INFINITY && markerPoint[1] != Float.NEGATIVE_INFINITY) {
                if (linePath.isEmpty) {
                    linePath.moveTo(markerPoint[0], markerPoint[1])
                } else {
                    linePath.lineTo(markerPoint[0], markerPoint[1])
                }
            }
            // Copied even when unusable, so drawShotMarker sees the same infinity and skips the
            // marker. The point is stored per marker since pointBuffer is passed for every marker.
            markerPoint.copyInto(marker.drawPos)
        }
        // The line is drawn before any disc, so every disc paints over it.
        if (!linePath.isEmpty) {
            canvas.drawPath(linePath, linePaint)
        }
        shotMarkers.forEach { marker ->
            drawShotMarker(canvas, marker)
        }
    }

    private fun drawHoleLabel(canvas: Canvas) {
        textPaint.color = getPrimaryTextColor()
        textPaint.textSize = dpToPx(14)
        textPaint.textAlign = Paint.Align.LEFT
        // Subtracting the negative ascent puts the top of the text about 8dp below the top edge,
        // 8dp in from the left.
        canvas.drawText("# $holeNumber", dpToPx(8), dpToPx(8) - textPaint.fontMetrics.ascent, textPaint)
    }

    /**
     * Builds the image matrix in steps whose order matters: place, rotate, measure the shots,
     * centre them, scale, then nudge down. Returns early without a drawable, since its intrinsic
     * size gives the starting rectangle.
     */
    private fun fitDrawableMatrix() {
        val drawable = drawable ?: return
        // Rotate the drawable
        val tee2Pin = getBearingRotation()
        // Set the rect to fit
        val dest = floatArrayOf(
                (contentWidth - drawable.intrinsicWidth) / 2f,
                (contentHeight - drawable.intrinsicHeight) / 2f,
                (contentWidth + drawable.intrinsicWidth) / 2f,
                (contentHeight + drawable.intrinsicHeight) / 2f
        )
        val newBound = floatArrayOf(0f, 0f, 0f, 0f)
        // dest is the drawable centred in the content area; content 400 by 300 and drawable 200 by
        // 100 give 100, 100, 300, 200. The rotation pivots on the content centre, which is also
        // the centre of dest.
        drawableMatrix.setTranslate(dest[0], dest[1])
        drawableMatrix.postRotate(tee2Pin, contentWidth / 2f, contentHeight / 2f)
        // Shot bounds are measured after the rotation, so the zoom fits the shots as they will
        // appear upright. The next step moves the shot box centre onto the centre of dest, and
        // scaling about the content centre keeps it there.
        val scale: Float = computeFitScale(drawableMatrix, holeBoundary?.boundary,
                holeBoundary?.shotPoints, newBound)
        // Center the content
        drawableMatrix.postTranslate((dest[2] + dest[0] - (newBound[2] + newBound[0])) / 2f, (dest[3] + dest[1] - (newBound[3] + newBound[1])) / 2f)
        // Scale to fit, in the view's center
        drawableMatrix.postScale(scale, scale, contentWidth / 2f, contentHeight / 2f)
        // Move the transformed drawable down by half a marker height
        imageMatrix = drawableMatrix.apply {
            // Markers are drawn above their points, so dropping the content by half a marker
            // height balances the space they take.
            postTranslate(0f, (imageSecond?.height ?: getBaseSizeSmall()) / 2f)
        }
    }

    /**
     * Null when the round has no card update, no best-hole records or no entry for this hole; the
     * hole then has no markers.
     */
    private fun findHoleStrokeRecords(round: RoundBrief, holeNumber: Int): List<StrokeRecord>? {
        return round.roundCardUpdate?.strokeRecordBestHoles?.firstOrNull {
            it.holeNumber == holeNumber
        }?.strokeRecords
    }

    /**
     * Can be called again for another hole, because the markers are rebuilt from scratch.
     */
    fun bindHole(round: RoundBrief, holeNumber: Int, shareId: UserId?, holeBoundary: SmartTrackingHoleData?, imgUrl: String?) {
        this.holeNumber = holeNumber
        this.holeBoundary = holeBoundary
        shotMarkers.clear()
        // Find and build the stroke records for this hole
        findHoleStrokeRecords(round, holeNumber)?.let { strokeRecords ->
            var putMarkStart: ShotMarker? = null
            // strokeIndex numbers shots off the green, advancing by 1 plus penalties; each
            // on-green stroke only increments putStrokeIndex. All on-green strokes share one putt
            // marker at the first one's start, numbered with their count. A tee shot, an approach
            // with 1 penalty and two putts give markers 1, 2 with penalty, and putt marker 2.
            var strokeIndex = 1
            var putStrokeIndex = 0
            strokeRecords.forEachIndexed { index, stroke ->
                if (stroke.isOnGreen) {
                    if (putMarkStart == null) {
                        // The record index given here is replaced at once by putStrokeIndex below.
                        // The penalty flag comes from the first on-green stroke only.
                        putMarkStart = ShotMarker(index, stroke.startLocation, true, stroke.penalties > 0)
                        shotMarkers += putMarkStart!!
                    }
                    putStrokeIndex++
                } else {
                    shotMarkers += ShotMarker(strokeIndex, stroke.startLocation, false, stroke.penalties > 0)
                    strokeIndex += 1 + stroke.penalties
                }
                putMarkStart?.let {
                    it.index = putStrokeIndex
                }
            }
        }
        // Sorted once here; drawing keeps this order.
        shotMarkers.sortWith(ShotOrderComparator())
        // The listener captures this round, share id and hole number, replacing any listener from
        // an earlier bind.
        setOnClickListener { view: View ->
            openScoring(this, round, shareId, holeNumber, view)
        }
        // The image is requested after markers and boundary are set, so later drawable or frame
        // updates map them against this hole.
        setImage(DownloadUrl(imgUrl ?: ""))
    }

    override fun getView(): HoleSmartTrackingShotView {
        return this
    }

    /**
     * Draws the image via super first, then the debug outline, shot line and markers, with the
     * hole label on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLinePath(canvas)
        val matrix = drawableMatrix
        drawMarkers(canvas, matrix)
        drawHoleLabel(canvas)
    }

    /**
     * Refits only when super reports a changed frame, since the fit depends on the content size.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        if (super.setFrame(l, t, r, b)) {
            updateMarkerDrawPositions()
            fitDrawableMatrix()
            return true
        }
        return false
    }

    /**
     * A new drawable changes the intrinsic size and coordinate space, so positions are remapped
     * and the matrix refitted.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateMarkerDrawPositions()
        fitDrawableMatrix()
    }

    /**
     * Only remaps marker positions; the matrix is refitted solely from setFrame or
     * setImageDrawable.
     */
    override fun setImageResource(imageResId: Int) {
        super.setImageResource(imageResId)
        updateMarkerDrawPositions()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        updateMarkerDrawPositions()
    }

}
