/*
 * Draws a shot overlay for a map, made of distance arcs centred on the start point, plus elevation
 * arcs and aim-offset dots around the target. setShotData must run first. It projects the
 * positions to screen pixels with the map's current projection and derives the bearing and the
 * pixel radius of one distance step and of one elevation step. onDraw then draws from those
 * values, and through computeArcPoints it refreshes the shared point triples in place;
 * getLeftPointsY reads those triples in the same order as getDistances. After drawing, it asks the
 * optional DistanceArcsModeLayout to lay out its arc labels.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View

import app.elevation.DigitalCaddyHelper
import app.elevation.LatLngGeoUtils
import app.elevation.UnitConverter
import app.geo.ShotContext
import app.geo.createShotFromLocations
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.view.getDefaultTypeface
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetPoint
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics.AccuracyRangeType
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.UnitConversions
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.Volatile
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ArcsView constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        /**
         * Cap in pixels on how far a distance arc may reach sideways from the shot line, 2.5/8.5
         * of the screen width. For example, a 1080 px wide screen gives about 317.6 px. Arcs with
         * a larger radius get a narrower sweep so their ends stay within this width.
         */
        private val maxRadius = (AppUtil.displayMetrics.widthPixels * 2.5 / 8.5).toFloat()
        private val labelPadding = AppUtil.dpToPx(5f)

        private val shadowRadius = AppUtil.dpToPx(4f) * 1.0f
    }

    /**
     * Distance from start to target as returned by LatLngGeoUtils. It is added to and divided by
     * scaleStep, which is converted to meters.
     */
    private var totalDistance = 1.0
    private var scaleStep = 1.0
    private var elevationStep = 1.0

    private var startScreenPoint = PointF(0f, 0f)
    private var targetScreenPoint = PointF(0f, 0f)
    /**
     * Screen length of the start-to-target line, which is also the radius of the highlighted
     * middle arc.
     */
    private var pixelDistance = 1f
    /**
     * Pixels per scaleStep. For example, with pixelDistance 400, totalDistance 150 and a 20 yd
     * step (18.288 m), this gives 18.288 * 400 / 150 ≈ 48.8 px between neighbouring distance arcs.
     */
    private var radius = 1f
    private var elevationRadius = 1f

    private var startLatLng = LatLng(0.0, 0.0)
    private var targetLatLng = LatLng(0.0, 0.0)
    private var teeLatLng = LatLng(0.0, 0.0)
    private var inCurrentShot = true

    private val aimOffsetPoints = mutableListOf<AimOffsetPoint>()
    private var accuracyRangeType = AccuracyRangeType.UNKNOWN
    
    /**
     * Each triple holds an arc's start end, far end and middle in screen pixels. The triples are
     * never reassigned: computeArcPoints overwrites their coordinates during every onDraw. Until
     * the first draw they are all zero.
     */
    @Volatile
    private var centerPoints = Triple(PointF(0f, 0f), PointF(0f, 0f), PointF(0f, 0f))
    @Volatile
    private var leftNearPoints = Triple(PointF(0f, 0f), PointF(0f, 0f), PointF(0f, 0f))
    @Volatile
    private var leftFarPoints = Triple(PointF(0f, 0f), PointF(0f, 0f), PointF(0f, 0f))
    @Volatile
    private var rightNearPoints = Triple(PointF(0f, 0f), PointF(0f, 0f), PointF(0f, 0f))
    @Volatile
    private var rightFarPoints = Triple(PointF(0f, 0f), PointF(0f, 0f), PointF(0f, 0f))
    /**
     * Two elevation arcs in onDraw write to this triple, so after a draw it holds the points of
     * the last one, the +elevationStep arc. rightElevationPoints likewise ends with the +2 step
     * arc.
     */
    @Volatile
    private var leftElevationPoints = Triple(PointF(0f, 0f), PointF(0f, 0f), PointF(0f, 0f))
    @Volatile
    private var rightElevationPoints = Triple(PointF(0f, 0f), PointF(0f, 0f), PointF(0f, 0f))

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppUtil.getColor(ColorRes.foreground)
        typeface = getDefaultTypeface()
    }

    private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        setColor(AppUtil.getColor(ColorRes.foreground))
        style = Paint.Style.FILL
        isDither = true
    }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppUtil.getColor(ColorRes.aimDot)
        style = Paint.Style.FILL
    }

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppUtil.getColor(ColorRes.foreground)
        style = Paint.Style.STROKE
        strokeWidth = AppUtil.dpToPx(1.2f) * 1.0f
        setShadowLayer(shadowRadius, 0f, 0f, AppUtil.getColor(ColorRes.shadow))
    }

    private val highlightArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppUtil.getColor(ColorRes.highlightArc)
        style = Paint.Style.STROKE
        strokeWidth = AppUtil.dpToPx(3f) * 1.0f
        setShadowLayer(shadowRadius, 0f, 0f, AppUtil.getColor(ColorRes.shadow))
    }

    private val dashedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppUtil.getColor(ColorRes.foreground)
        style = Paint.Style.STROKE
        strokeWidth = 5f
        pathEffect = DashPathEffect(floatArrayOf(20f, 20f), 0f)
    }

    private val dotRadius = dpToPx(4)
    /**
     * Dot colours for aim offsets inside or outside the accuracy range of accuracyRangeType.
     */
    private val goodColor = context.resources.getColor(ColorRes.inRange)
    private val badColor = context.resources.getColor(ColorRes.outOfRange)
    private var elevationNotAllowed = false
    private var targetIsGreen = false
    private var bearing = 0f

    private var holeIndex = 0
    private var weatherCondition: WeatherCondition? = null
    private var distanceArcsLayout: DistanceArcsModeLayout? = null

    private val textBounds = Rect()
    private val rotationMatrix = Matrix()
    private val arcBounds = RectF()

    /**
     * Replaces the aim offsets wholesale. Passing null or no argument clears the dots, and the
     * view redraws.
     */
    fun setAimOffsets(accuracyRangeType: AccuracyRangeType = AccuracyRangeType.UNKNOWN, aimOffsetPoints: List<AimOffsetPoint>? = null) {
        this.accuracyRangeType = accuracyRangeType
        this.aimOffsetPoints.clear()
        aimOffsetPoints?.let { this.aimOffsetPoints.addAll(it) }
        invalidate()
    }

    /**
     * All screen positions come from the map's projection at call time, so this must be called
     * again whenever the camera moves or the drawing goes stale.
     */
    fun setShotData(
        map: GoogleMap,
        holeIndex: Int,
        start: LatLng,
        target: LatLng,
        tee: LatLng,
        greenPoint: LatLng,
        weatherCondition: WeatherCondition?,
        elevationNotAllowed: Boolean,
        distanceArcsModeLayout: DistanceArcsModeLayout?,
        inCurrentShot: Boolean
    ) {
        val p = map.projection

        this.holeIndex = holeIndex
        this.startLatLng = start
        this.targetLatLng = target
        this.teeLatLng = tee
        this.weatherCondition = weatherCondition
        this.elevationNotAllowed = elevationNotAllowed
        distanceArcsLayout = distanceArcsModeLayout

        val startPt = p.toScreenLocation(start)
        val targetPt = p.toScreenLocation(target)
        totalDistance = LatLngGeoUtils.distanceBetween(start, target)
        pixelDistance = MapUtil.pixelDistance(startPt, targetPt).toFloat()

        startScreenPoint.set(startPt.x.toFloat(), startPt.y.toFloat())
        targetScreenPoint.set(targetPt.x.toFloat(), targetPt.y.toFloat())

        // atan gives only -90..90 degrees, so π is added when the target lies left of the start to
        // get the full screen direction. The angle is in canvas degrees, with 0 pointing right and
        // clockwise positive. Start (100,500) to target (100,200) divides -300 by 0 as a double,
        // giving -Infinity, atan -π/2 and a bearing of -90 (straight up). Identical points give
        // 0/0 = NaN, which falls back to 0.
        val heading = atan((targetPt.y - startPt.y) * 1.0 / (targetPt.x - startPt.x))
        val shift = if (targetPt.x < startPt.x) PI else 0.0
        bearing = if (heading.isNaN()) 0f else Math.toDegrees(heading + shift).toFloat()

        // Zoom 20 gives a 10 yd step, about 9.144 m. A zero start-to-target distance leaves radius
        // at 0 instead of dividing by zero.
        scaleStep = UnitConverter.yardsToMeters(scaleStepForZoom(map.cameraPosition.zoom))
        radius = if (totalDistance <= 0.0) 0f else (scaleStep * pixelDistance / totalDistance).toFloat()

        elevationStep = UnitConverter.yardsToMeters(elevationStepForZoom(map.cameraPosition.zoom))
        elevationRadius = if (totalDistance <= 0.0) 0f else (elevationStep * pixelDistance / totalDistance).toFloat()

        this.inCurrentShot = inCurrentShot

        // Elevation arcs are skipped in onDraw when the target is exactly the green point.
        targetIsGreen = target == greenPoint

        invalidate()
    }

    /**
     * Distances of the five distance arcs, from farthest to nearest, in the same order as
     * getLeftPointsY.
     */
    fun getDistances() = listOf(
        totalDistance + 2.0 * scaleStep,
        totalDistance + scaleStep,
        totalDistance,
        totalDistance - scaleStep,
        totalDistance - 2.0 * scaleStep)

    /**
     * For each distance arc, the y of a blend of its points: a quarter of each end plus half of
     * the middle. The values come from the most recent onDraw.
     */
    fun getLeftPointsY() = listOf(
        (rightFarPoints.first.y / 4 + rightFarPoints.second.y / 4 + rightFarPoints.third.y / 2).toInt(),
        (rightNearPoints.first.y / 4 + rightNearPoints.second.y / 4 + rightNearPoints.third.y / 2).toInt(),
        (centerPoints.first.y / 4 + centerPoints.second.y / 4 + centerPoints.third.y / 2).toInt(),
        (leftNearPoints.first.y / 4 + leftNearPoints.second.y / 4 + leftNearPoints.third.y / 2).toInt(),
        (leftFarPoints.first.y / 4 + leftFarPoints.second.y / 4 + leftFarPoints.third.y / 2).toInt()
    )

    /**
     * Builds the shot from the stored geographic positions and weather only, so it does not depend
     * on zoom or projection.
     */
    fun getMiddleClubRec(): ShotContext {
        return createShotFromLocations(startLatLng, targetLatLng, weatherCondition, teeLatLng, elevationNotAllowed, inCurrentShot)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (aimOffsetPoints.isNotEmpty()) {
            canvas.save()
            // The rotation turns local "up" into the shot direction, so each dot's angle is
            // measured clockwise from the line beyond the target. θ=0 puts a dot straight ahead
            // and θ=90 puts it to the right.
            canvas.rotate(bearing + 90f, targetScreenPoint.x, targetScreenPoint.y)
            aimOffsetPoints.forEach { aimPoint ->
                val theta = Math.toRadians((aimPoint.theta + 360.0) % 360.0)
                // Converts the offset into pixels with elevationRadius / elevationStep. For
                // example, with 36.6 px per 13.716 (15 yd), a converted r of 10 maps to about 26.7
                // px.
                val r = elevationRadius * UnitConversions.yardsToMeters(aimPoint.r) / elevationStep.toFloat()
                val (offX, offY) = Pair(r * cos(theta), r * sin(theta))
                // In metric mode the converted radius is compared against the range; otherwise the
                // raw r is used. A value exactly on the limit counts as good.
                if (UnitConversions.isMetricUnits()) {
                    if (UnitConversions.yardsToMeters(aimPoint.r) <= accuracyRangeType.value) {
                        dotPaint.color = goodColor
                    } else {
                        dotPaint.color = badColor
                    }
                } else {
                    if (aimPoint.r <= accuracyRangeType.value) {
                        dotPaint.color = goodColor
                    } else {
                        dotPaint.color = badColor
                    }
                }
                canvas.drawCircle(targetScreenPoint.x + offY.toFloat(), targetScreenPoint.y - offX.toFloat(), dotRadius, dotPaint)
            }
            canvas.restore()
        }
        // The middle arc is drawn last with the thicker highlight paint, so it sits over its
        // neighbours. Horizontal arcs never get a distance label, because drawArc labels only
        // non-horizontal arcs.
        drawArc(canvas, pixelDistance - radius, totalDistance - scaleStep, false, leftNearPoints)
        drawArc(canvas, pixelDistance + radius, totalDistance + scaleStep, false, rightNearPoints)
        drawArc(canvas, pixelDistance - 2*radius, totalDistance - 2.0 * scaleStep, false, leftFarPoints, shouldDrawDistance = false)
        drawArc(canvas, pixelDistance + 2*radius, totalDistance + 2.0 * scaleStep, false, rightFarPoints, shouldDrawDistance = false)
        drawArc(canvas, pixelDistance, totalDistance, true, centerPoints, shouldDrawDistance = false)

        // elevation
        if (!targetIsGreen) {
            // Elevation arcs are centred on the target. A negative distance puts an arc on the
            // left of the shot line and a positive one on the right. Only the two positive arcs
            // draw labels.
            drawArc(canvas, 2*elevationRadius, -2.0 * elevationStep, false, leftElevationPoints, horizontal = false, shouldDrawDistance = false)
            drawArc(canvas, elevationRadius, -elevationStep, false, rightElevationPoints, horizontal = false, shouldDrawDistance = false)
            drawArc(canvas, elevationRadius, elevationStep, false, leftElevationPoints, horizontal = false)
            drawArc(canvas, 2*elevationRadius, +2.0 * elevationStep, false, rightElevationPoints, horizontal = false)
        }

        // layout arc labels
        distanceArcsLayout?.layoutArcLabels()
    }

    /**
     * Draws a circle arc of radius pointPx whose sweep is twice sweepAngle. Horizontal arcs are
     * centred on the start point; the others are centred on the target. Afterwards it stores the
     * arc's end and middle points into the given triple. A label needs a positive radius and
     * premium status.
     */
    private fun drawArc(canvas: Canvas, pointPx: Float, distance: Double, isMiddle: Boolean, points: Triple<PointF, PointF, PointF>,
                        horizontal: Boolean = true, shouldDrawDistance: Boolean = true) {
        val arcAngle = sweepAngle(pointPx, horizontal)
        val screenPoint = if (horizontal) startScreenPoint else targetScreenPoint
        val startAngle = startAngle(arcAngle, distance, horizontal)
        val arcBounds = arcBoundsAround(screenPoint, pointPx)
        canvas.drawArc(arcBounds, startAngle, 2 * arcAngle, false,
            if (isMiddle) highlightArcPaint else arcPaint)
        computeArcPoints(screenPoint, pointPx, distance, horizontal, points)
        if (shouldDrawDistance && !(pointPx <= 0f) && !horizontal && IabManager.instance.isPremium)
            drawLabel(canvas, points.first.x / 4 + points.second.x / 4 + points.third.x / 2, points.first.y,
                DigitalCaddyHelper.formatDistanceLabel(distance), dpToPxInt(17).toFloat(), null)
    }

    /**
     * Draws nothing for null or empty text. The background circle's radius is half the larger of
     * width and height plus labelPadding. For example, text 60×20 px with 15 px padding gives a
     * circle of radius 45.
     */
    private fun drawLabel(canvas: Canvas, atx: Float, aty: Float, text: CharSequence?, textSize: Float, icon: Bitmap? = null, withBackground: Boolean = true) {
        text?.let {
            if (it.isEmpty()) {
                return
            }
            textPaint.textSize = textSize
            // The CharSequence overload of getTextBounds exists only from API 29 (Q), so older
            // versions measure a String copy.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                textPaint.getTextBounds(it.toString(), 0, it.length, textBounds)
            } else {
                textPaint.getTextBounds(it, 0, it.length, textBounds)
            }
            var height = textBounds.height()
            icon?.let { height = height.coerceAtLeast(it.height) }
            val width = textBounds.width() + (icon?.let { icon.width + dpToPxInt(5) } ?: 0)
            if (withBackground) {
                val r = 1.0f * height.coerceAtLeast(width) / 2f + labelPadding.toFloat()
                labelBackgroundPaint.shader = RadialGradient(atx + labelPadding, aty - r + labelPadding / 2, r,
                        intArrayOf(getDimensionPixelSize(ColorRes.labelGradientStart)
                            , getDimensionPixelSize(ColorRes.labelGradientEnd)),
                        floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
                canvas.drawCircle(atx + labelPadding, aty - r + labelPadding / 2, r, labelBackgroundPaint)
            }
            if (icon != null) {
                canvas.drawBitmap(icon, atx, aty - icon.height / 2, null)
                canvas.drawText(it, 0, it.length, atx + icon.width + dpToPxInt(5), aty + height / 2, textPaint)
            } else {
                canvas.drawText(it, 0, it.length, atx - width / 2 + labelPadding, aty - height / 2, textPaint)
            }
        }
    }

    // Computes both ends and the middle of an arc, rotated along the shot bearing.
    private fun computeArcPoints(center: PointF, r: Float, distance: Double, horizontal: Boolean,
                                 triple: Triple<PointF, PointF, PointF>) {
        // In the local frame "up" (negative y) is the shot direction; rotating by 90 + bearing
        // maps it onto the screen.
        rotationMatrix.reset()
        rotationMatrix.setRotate(90f + bearing, center.x, center.y)
        val startPoint =
            if (horizontal) {
                // When r exceeds maxRadius, the ends are clipped to ±maxRadius sideways and lifted
                // onto the circle. With r 400 and maxRadius 300, each end sits at (cx±300,
                // cy-264.6), which matches the 48.6-degree half sweep from sweepAngle.
                if (maxRadius > r) floatArrayOf(center.x - r, center.y)
                else floatArrayOf(center.x - maxRadius, center.y - circleYOffset(1f *maxRadius, r))
            }
            else {
                // Elevation arc ends sit 0.7 * elevationRadius ahead of and behind the target. x
                // is the matching point on the circle, taken on the side chosen by the distance
                // sign.
                val y = -scaledElevationRadius()
                val x = circleYOffset(-y, r)
                floatArrayOf(center.x + if (distance < 0.0) -x else x, center.y + y)
            }
        val endPoint =
            if (horizontal) {
                if (maxRadius > r) floatArrayOf(center.x + r, center.y)
                else floatArrayOf(center.x + maxRadius, center.y - circleYOffset(1f * maxRadius, r))
            }
            else {
                val y = scaledElevationRadius()
                val x = circleYOffset(y, r)
                floatArrayOf(center.x + if (distance < 0.0) -x else x, center.y + y)
            }
        val middlePoint = if (horizontal) floatArrayOf(center.x, center.y - r) else floatArrayOf(center.x + if (distance < 0.0) -r else r, center.y)
        rotationMatrix.mapPoints(startPoint)
        rotationMatrix.mapPoints(endPoint)
        rotationMatrix.mapPoints(middlePoint)
        triple.first.x = startPoint[0]
        triple.first.y = startPoint[1]
        triple.second.x = endPoint[0]
        triple.second.y = endPoint[1]
        triple.third.x = middlePoint[0]
        triple.third.y = middlePoint[1]
    }

    /**
     * Step in yards by zoom level; callers convert it to meters. The thresholds are strict, so
     * zoom 19.5 still gets 20.
     */
    private fun scaleStepForZoom(zoom: Float): Double {
        return when {
            zoom > 20.5f -> 5.0
            zoom > 19.5f -> 10.0
            else -> 20.0
        }
    }

    /**
     * Half-height of the elevation arcs along the shot line.
     */
    private fun scaledElevationRadius() = 0.7f * elevationRadius

    /**
     * Same zoom thresholds as scaleStepForZoom, but with 15 yd at the lowest zoom levels.
     */
    private fun elevationStepForZoom(zoom: Float): Double {
        return when {
            zoom > 20.5f -> 5.0
            zoom > 19.5f -> 10.0
            else -> 15.0
        }
    }

    /**
     * The other leg of a right triangle on a circle of radius r. It is NaN when |x| > r.
     */
    private fun circleYOffset(x: Float, r: Float): Float =
        sqrt(r*r*1.0 - x*x).toFloat()

    /**
     * Reuses a single RectF, so each call overwrites the previous result.
     */
    private fun arcBoundsAround(p: PointF, r: Float): RectF {
        arcBounds.set(p.x - r, p.y - r, p.x + r, p.y + r)
        return arcBounds
    }

    /**
     * Horizontal arcs are centred on the bearing. Elevation arcs are turned ±90 degrees to the
     * side, plus a quarter of the middle distance arc's half sweep.
     */
    private fun startAngle(angle: Float, distance: Double, horizontal: Boolean): Float {
        return if (horizontal) bearing - angle
        else bearing - angle + (sweepAngle(pixelDistance, true) / 4).let {
            if (distance < 0.0) -90 - it else 90 + it }
    }

    /**
     * Half sweep in degrees. A horizontal arc within maxRadius gets 90, a half circle. Elevation
     * arcs always use asin(0.7 * elevationRadius / r), so about 44.4 degrees at elevationRadius
     * and 20.5 degrees at twice it.
     */
    private fun sweepAngle(r: Float, horizontal: Boolean): Float {
        val maxRadius = if (horizontal) maxRadius else scaledElevationRadius()
        return if (maxRadius > r && horizontal) 90f else
            Math.toDegrees(asin(1.0 * maxRadius / r)).toFloat()
    }

    private fun measureSize(size: Int): Int {
        val specMode = MeasureSpec.getMode(size)
        val specSize = MeasureSpec.getSize(size)

        return when (specMode) {
            // This mode is the parent has told the child how big it can be.
            // The child can be as large as it wants up to the specified size.
            MeasureSpec.AT_MOST -> specSize

            // This mode is the parent has told the child to be that size.
            // The child is stuck to this size, no matter how big or small it wants to be.
            MeasureSpec.EXACTLY -> specSize

            // The parent has not imposed any constraint on the child. It can be whatever size it wants.
            MeasureSpec.UNSPECIFIED -> 500
            else -> specSize
        }
    }

    /**
     * Width and height are resolved independently from the specs, falling back to 500 px when
     * unconstrained; content and padding are not considered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureSize(widthMeasureSpec)
        val height = measureSize(heightMeasureSpec)

        setMeasuredDimension(width, height)
    }
}
