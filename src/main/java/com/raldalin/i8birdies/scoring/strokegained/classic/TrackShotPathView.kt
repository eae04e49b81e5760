/*
 * Draws projected shot tracks over the map as screen-space polylines. setShotSegments projects
 * each segment's ends through ShotUtil for the current camera, keeps only segments that have both
 * shadow and track points, and invalidates. onDraw then paints every shadow first and every track
 * after, so no shadow covers a track. When the map is zoomed out the list stays empty and nothing
 * is drawn. Three lazily built stroke paints share width, round caps and joins, and differ in
 * color or dash.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.selvoza.framework.ColorIds
import app.view.resolveColor as getResourceColor
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import app.dialog3.toPixels
import app.geo.geoPointToLatLng
import com.google.android.gms.maps.GoogleMap
import app.elevation.ShotUtil

class TrackShotPathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dashedPaint by lazy {
        createStrokePaint().apply {
            color = ColorIds.shotTrack.getResourceColor()
            // Dashes and gaps are the same length, 4 converted to pixels.
            val dashLength = toPixels(4).toFloat()
            pathEffect = DashPathEffect(
                floatArrayOf(dashLength, dashLength),
                0f
            )
        }
    }

    private val solidPaint by lazy {
        createStrokePaint().apply {
            color = ColorIds.shotTrack.getResourceColor()
        }
    }

    private val shadowPaint by lazy {
        createStrokePaint().apply {
            color = ColorIds.shotShadow.getResourceColor()
        }
    }

    /**
     * One Path is reused for every draw and reset by buildRenderPath before each segment.
     */
    private val renderPath by lazy { Path() }
    private val renderSegments by lazy { mutableListOf<RenderSegment>() }

    fun setShotSegments(googleMap: GoogleMap, shotTrackSegments: List<ShotTrackSegment>) {
        // Cleared first, so a zoomed-out map or failed projections leave no old segments on
        // screen.
        renderSegments.clear()
        if (!MapViewUtil.isZoomedOut(googleMap)) {
            val zoomLevel = googleMap.cameraPosition.zoom
            renderSegments.addAll(
                shotTrackSegments.mapNotNull { segment ->
                    val projectedShot = ShotUtil.projectShotTrack(
                        googleMap,
                        segment.start.geoPointToLatLng(),
                        segment.end.geoPointToLatLng(),
                        segment.shape,
                        zoomLevel
                    )

                    if (projectedShot != null) {
                        val shadow = projectedShot.first
                        val track = projectedShot.second
                        // Segments missing either point list are dropped, even when hasShadow is
                        // false.
                        if (!shadow.isNullOrEmpty() && !track.isNullOrEmpty()) {
                            return@mapNotNull RenderSegment(segment, track, shadow)
                        }
                    }

                    null
                }
            )
        }
        // Always invalidates, so a cleared list is also redrawn as empty.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (renderSegments.isNotEmpty()) {
            for (renderSegment in renderSegments) {
                // Only segments with hasShadow get a shadow pass.
                if (renderSegment.segment.hasShadow) {
                    buildRenderPath(renderSegment.shadowPoints)
                    canvas.drawPath(renderPath, shadowPaint)
                }
            }
            for (renderSegment in renderSegments) {
                buildRenderPath(renderSegment.trackPoints)
                canvas.drawPath(
                    renderPath,
                    if (renderSegment.segment.isDashed) dashedPaint else solidPaint
                )
            }
        }
    }

    private fun createStrokePaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = toPixels(2).toFloat()
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    /**
     * An empty list leaves the path empty, and a single point adds only a moveTo, so neither draws
     * a visible line.
     */
    private fun buildRenderPath(pointsF: List<PointF>) {
        renderPath.reset()
        if (pointsF.isNotEmpty()) {
            renderPath.moveTo(pointsF[0].x, pointsF[0].y)
            for (i in 1 until pointsF.size) {
                val pointF = pointsF[i]
                renderPath.lineTo(pointF.x, pointF.y)
            }
        }
    }

    /**
     * Pairs a source segment with its projected screen points for onDraw.
     */
    private data class RenderSegment(
        val segment: ShotTrackSegment,
        val trackPoints: List<PointF>,
        val shadowPoints: List<PointF>
    )
}
