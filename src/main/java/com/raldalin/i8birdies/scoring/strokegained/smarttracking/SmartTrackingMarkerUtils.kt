/*
 * Builds and refreshes the smart-tracking drawings on a GoogleMap: numbered stroke pins with
 * lie/stick and distance labels, a total-putts marker on the green, distance markers between two
 * points with their lines, and zone shapes. Marker state lives in marker tags (clickable flag,
 * local stroke id, play area, total-putts flag) and in a content key stored as markerHashCode.
 * Each update method builds a new key from what it would show and inflates and renders a view to a
 * bitmap icon only when that key differs from the stored one, while position and anchor are set on
 * every call. The plain functions lower down forward to the extension functions so callers can
 * pass the marker, map or view as an argument.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import com.selvoza.framework.ColorIds
import colorutil.ColorAlphaUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.FrameLayout
import app.dialog3.autoSizeText
import app.geo.toGeoPoint
import app.dialog3.toPixels
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng
import app.marker.drag.addMarker
import app.marker.drag.getMarkerTag
import app.marker.drag.latLngToPoint
import app.marker.drag.leftBottomAnchor
import app.marker.drag.makeBitmap
import app.marker.drag.markerHashCode
import app.marker.drag.pinTipAnchor
import app.marker.drag.putMarkerTag
import app.marker.drag.setMarkerBitmapIcon
import app.marker.drag.syncMarkers
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.applyColorResourceSpan
import app.resources.applyLightTypeface
import app.resources.applySizedSpan
import app.resources.createAbsoluteSizeSpan
import app.resources.formatStyledArg
import app.view.setTextColorRes
import app.view.resolveColor as getColorFromContext
import app.view.getStringFromContext
import app.view.setGone
import activityresult.isOnGreen
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.selvoza.framework.inflaterFromContext
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.manager.formatStrokeStick
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.CircleRegion
import com.raldalin.i8birdies.roundtracking.PolygonRegion
import com.raldalin.i8birdies.roundtracking.SpaceTime
import com.raldalin.i8birdies.roundtracking.toLatLng
import com.raldalin.i8birdies.roundtracking.Zone
import com.raldalin.i8birdies.school.feedback.Quintuple
import com.raldalin.i8birdies.scoring.getHoleGreenPoint
import com.raldalin.i8birdies.scoring.isStrokeGainedMode
import com.raldalin.i8birdies.scoring.score.findTier
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.util.ceilToInt
import com.raldalin.i8birdies.util.isMetricUnits
import app.ui.binding.DistanceLabelBinding
import app.ui.binding.FuncViewBinding
import app.ui.binding.LabelRowBinding
import app.ui.binding.StrokeMarkerViewBinding
import android.widget.ImageView
import com.raldalin.i8birdies.R
import android.graphics.Bitmap
import app.marker.drag.setMarkerIcon
import app.marker.drag.toLocation2
import com.selvoza.golf.common.bean.domain.geo.Location
import com.raldalin.i8birdies.roundtracking.RoutePoint
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea
import kotlin.math.abs


/**
 * Whether taps on the marker are handled; the map marker has no such flag, so it is kept among the
 * marker's tags (markers are clickable until told otherwise).
 */
var Marker.isClickable: Boolean
    /**
     * A missing tag, or one that is not a Boolean, reads as true. The JvmName keeps this getter
     * apart from the function isClickable() below, which would otherwise compile to the same JVM
     * signature.
     */
    @JvmName("isClickableFlag") get() = getMarkerTag("MARKER_TAG_CLICKABLE") as? Boolean ?: true
    set(value) = putMarkerTag("MARKER_TAG_CLICKABLE", value)

/** Whether taps on the marker are handled (see the property). */
fun Marker.isClickable(): Boolean = getMarkerTag("MARKER_TAG_CLICKABLE") as? Boolean ?: true

/** The marker can still be read: a marker taken off the map answers no more calls. */
val Marker.isValid: Boolean
    get() = runCatching { isVisible }.isSuccess

/**
 * Stateless except for the shared dash pattern, so every method can be called from any caller
 * holding a marker, map or view.
 */
object SmartTrackingMarkerUtils {

    /**
     * Chosen in buildStrokeInfo, where on-green beats penalties. createStrokeLabel maps it to a
     * text color and a pin icon.
     */
    enum class StrokeType { PUTTER, PENALTIES, NORMAL }

    /**
     * Pattern for non-solid lines: a dot, a 4 px gap and an 8 px dash, repeated along the
     * polyline.
     */
    private val dashPattern = listOf<PatternItem>(Dot(), Gap(4f), Dash(8f))

    /**
     * Gathers everything a stroke pin shows as (type, stroke number, lie/stick text, distance
     * text, anchor x). updateStrokeMarker uses the first four values to build its cache key and
     * the label, and the fifth for setAnchor.
     */
    fun StrokeRecord.buildStrokeInfo(
            scoringContext: ScoringContext,
            holeIndex: Int): Quintuple<StrokeType, Int, CharSequence?, CharSequence?, Float> {
        // The hole's stroke list is needed twice: to find where putting starts and to number this
        // stroke.
        val holeStrokeList = with(StrokeGainedUtil) { scoringContext.getHoleStrokeList(holeIndex) }
        // The order of checks matters: a stroke on the green that also carries penalties is still
        // PUTTER.
        val strokeType = when {
            isOnGreen -> StrokeType.PUTTER
            penalties > 0 -> StrokeType.PENALTIES
            else -> StrokeType.NORMAL
        }
        val lieAndStickInfo = buildLieAndStickText(scoringContext)
        // Every putt shows its distance to the hole's green point, with both text sizes set to 14.
        val distanceInfo = if (isOnGreen) {
            with(StrokeGainedUtil) {
                this@buildStrokeInfo.formatStrokeDistance(scoringContext.getHoleGreenPoint(holeIndex).geoPointToLatLng().toGeoPoint(), 14, 14)
            }
        } else {
            // A stroke played after the first putt also shows its distance to the green
            val firstPuttIndex = holeStrokeList.indexOfFirst { it.isOnGreen }
            // indexOf gives -1 when this record is not in the list, so the test fails and no
            // distance is shown. Example: strokes [tee, approach, putt, chip] give a first putt at
            // 2 and the chip at 3, so the chip gets a distance.
            if (firstPuttIndex >= 0 && firstPuttIndex < holeStrokeList.indexOf(this)) {
                with(StrokeGainedUtil) {
                    this@buildStrokeInfo.formatStrokeDistance(scoringContext.getHoleGreenPoint(holeIndex).geoPointToLatLng().toGeoPoint(), 14, 14)
                }
            } else {
                null
            }
        }
        // The anchor x depends only on which texts exist. Distance text gives 0.3 and lie/stick
        // text alone gives 0.28. With neither, the pin tip's x is used.
        val anchorX = when {
            distanceInfo != null -> 0.3f
            lieAndStickInfo != null -> 0.28f
            else -> pinTipAnchor.first
        }
        // createStrokeLabel treats a stroke number of Int.MIN_VALUE as an empty marker with no
        // number or texts.
        return Quintuple(strokeType, StrokeGainedUtil.getStrokeNumber(this, holeStrokeList), lieAndStickInfo, distanceInfo, anchorX)
    }

    /**
     * Null only for a stroke on the green. Otherwise the result always has the form "lie, stick",
     * with "-" for each missing part.
     */
    fun StrokeRecord.buildLieAndStickText(scoringContext: ScoringContext): CharSequence? {
        if (isOnGreen) {
            return null
        }
        val (lie, isMissingLie) = when {
            // RECOVER uses a localized string. Any other lie uses its abbreviation, and no lie or
            // no abbreviation falls back to "-" and marks the lie as missing.
            shotLieForClient == ShotLie.RECOVER -> StringIds.shot_lie_recover.getStringFromContext() to false
            else -> shotLieForClient?.let { StrokeGainedUtil.getShotLieAbbreviation(it) }?.let { it to false } ?: ("-" to true)
        }
        val (stick, isMissingStick) = when {
            StrokeGainedUtil.hasStickInfo(this) -> formatStrokeStick() to false
            else -> "-" to true
        }
        val isMissingStickAndLie = isMissingStick || isMissingLie
        // The missing-info mark is added only in stroke-gained mode, and only when the lie or the
        // stick is missing. Example: lie "FW" with no stick gives "FW, -", two spaces, then the
        // marked "&".
        val showStrokeGainedInfo = isMissingStickAndLie && scoringContext.isStrokeGainedMode
        val content = "$lie, $stick"

        return SpannableStringBuilder(content).apply {
            if (showStrokeGainedInfo) {
                append("  ")
                // The "&" character carries the color span that applyColorResourceSpan builds from
                // the missing-info resource.
                append("&".applyColorResourceSpan(ResourceIds.ic_missing_info))
            }
        }
    }

    /**
     * Hands the marker list, the points and the icon to syncMarkers. Every marker it yields gets
     * the given zIndex and a centered anchor before updateMarker runs, so the callback can
     * override either.
     */
    fun <T : SpaceTime> addMarkers(map: GoogleMap, markers: MutableList<Marker>, spaceTimes: List<T>, iconResId: Int,
                                   zIndex: Float = 1f,
                                   updateMarker: ((T, Marker) -> Unit)? = null) {
        // Each item's position comes from its own toLatLng().
        map.syncMarkers(markers, spaceTimes, { it.toLatLng() }, iconResId) { it, marker ->
            marker.apply {
                this.zIndex = zIndex; setAnchor(0.5f, 0.5f)
                updateMarker?.invoke(it, this)
            }
        }
    }

    /**
     * Shows and places a stroke pin. The record must have a startLocation, because the !! throws
     * otherwise. Alpha and visibility are reset on every call, so a pin dimmed or hidden elsewhere
     * comes back fully shown.
     */
    fun Marker.updateStrokeMarker(context: Context, scoringContext: ScoringContext, holeIndex: Int,
                                     strokeRecord: StrokeRecord) {
        alpha = 1f
        isVisible = true
        position = strokeRecord.startLocation!!.locationToLatLng()

        val (strokeType, number, lieAndStickInfo, distanceInfo, anchorX) = strokeRecord.buildStrokeInfo(scoringContext, holeIndex)
        // The key covers type, number and both texts. The anchor x comes from those texts, so an
        // unchanged key also means an unchanged anchor.
        val newMarkerHashCode = "$strokeType +$number + $lieAndStickInfo + $distanceInfo "
        // Redraw the icon only when its content changed
        if (markerHashCode != newMarkerHashCode) {
            markerHashCode = newMarkerHashCode
            // A fresh stroke view is inflated for each redraw and filled by createStrokeLabel
            // before it is turned into a bitmap.
            setMarkerBitmapIcon(context.createStrokeView().createStrokeLabel(strokeType, number, lieAndStickInfo, distanceInfo).makeBitmap())
        }

        // Set outside the key check, so the anchor is applied even when the cached icon is kept.
        setAnchor(anchorX, pinTipAnchor.second)
    }

    /**
     * Draws the putts marker at the last putt's start. putts must be non-empty, since last()
     * throws on an empty list, and the last putt needs a startLocation.
     */
    fun Marker.drawSmartDistance(
            context: Context,
            scoringContext: ScoringContext,
            holeIndex: Int,
            putts: List<StrokeRecord>,
            isTempStroke: Boolean,
    ) {
        // A marker already taken off the map is left untouched instead of failing on the setters
        // below.
        if (!isValid) return
        val putt = putts.last()
        val totalPutts = putts.sizeOrZero()
        alpha = 1f
        position = putt.startLocation!!.locationToLatLng()
        // Temporary strokes and the advanced setting show the distance as the whole number from
        // ceilToInt. Otherwise the third value of the tier that findTier picks for that distance
        // is shown.
        val distance = if (isTempStroke || SmartTracking.isAdvancedSettingEnabled()) {
            ceilToInt(StrokeGainedUtil.getHoleDistance(putt, scoringContext, holeIndex)).toString()
        } else {
            findTier(StrokeGainedUtil.getHoleDistance(putt, scoringContext, holeIndex)).third
        }
        // The distance is set at size 14 in a light face, followed by the shot type label at size
        // 9. The empty append adds nothing.
        val body = SpannableStringBuilder().append(distance.applySizedSpan(14).applyLightTypeface()).
                append("").append(StrokeGainedUtil.getShotTypeLabel(putt).applySizedSpan(9))
        // The key holds the putt count, the body text and the temp flag. A new putt or a changed
        // distance or label forces a re-render, while position and alpha above are applied every
        // time.
        val newMarkerHashcode = "$totalPutts + ${body}+ $isTempStroke  "
        if (newMarkerHashcode != markerHashCode) {
            markerHashCode = newMarkerHashcode
            val view =
                    LabelRowBinding.inflate(context.inflaterFromContext).apply {
                        // The negative extra spacing of 2 px pulls the lines of the count label
                        // closer together.
                        labelText.setLineSpacing(-2.toPixels().toFloat(), 1f)
                        // The putt count is set inside the format string with a size-16 span.
                        labelText.text = StringIds.total_putts_format.formatStyledArg("$totalPutts", createAbsoluteSizeSpan(16))
                        distanceTv.autoSizeText(1, 14)
                        distanceTv.text = body
                    }.root.makeBitmap()
            setMarkerBitmapIcon(view)
        }
    }

    // Anchor that puts the label beside the line from one point to the other
    fun computeAnchor(from: LatLng?, to: LatLng?, googleMap: GoogleMap, radius: Int = 50.toPixels()): Pair<Float, Float> {
        // Centered anchor, used when either point is missing or unavailable, or when both land on
        // the same pixel.
        val defaultAnchor = 0.5f to 0.5f
        if (from?.toGeoPoint()?.isAvailable == true && to?.toGeoPoint()?.isAvailable == true) {
            val start = googleMap.latLngToPoint(from)
            val end = googleMap.latLngToPoint(to)
            val distance = MapUtil.pixelDistance(start, end)
            // This also guards the divisions below against a zero distance.
            if (distance <= 0) return defaultAnchor
            // Decides which way the label shifts horizontally: with a true result it goes to the
            // +1 side, otherwise to the -1 side.
            val leftDwon = MapUtil.isSameDirection(start.x.toFloat(), start.y.toFloat(), end.x.toFloat(), end.y.toFloat())

            // These are |dx|/d and |dy|/d in screen pixels, the absolute cosine and sine of the
            // line's angle, each between 0 and 1.
            val seperationX = (abs((start.x - end.x).toDouble()) / distance).toFloat()
            val seperatoionY = (abs((start.y - end.y).toDouble()) / distance).toFloat()
            val expandRatio = 0.2f
            // radius cancels out, so x = ±1.2·sepX/2 + 0.5 and y = (1 − 1.2·sepY)/2. A horizontal
            // line (sepX 1, sepY 0) gives x 1.1 or -0.1 and y 0.5. A vertical one gives x 0.5 and
            // y -0.1.
            val x = (if (leftDwon) 1f else -1f) * ((seperationX + expandRatio * seperationX) * radius) / radius / 2 + 0.5f
            val y = (radius * (1 - seperatoionY - expandRatio * seperatoionY)) / radius / 2f

            // The pair is returned as (y, x), so the horizontal-line example returns (0.5, 1.1) or
            // (0.5, -0.1).
            return y to x
        } else {
            return defaultAnchor
        }
    }

    /**
     * Always replaces the points with exactly two. A null pattern draws the line solid, and the
     * shared dash pattern is used otherwise.
     */
    fun Polyline.configurePolyline(startLocation: LatLng, endLocation: LatLng, isSolidStyle: Boolean) {
        points = listOf(startLocation, endLocation)
        pattern = if (isSolidStyle) null else dashPattern
    }

    /**
     * The callback, if any, runs on the binding before the root view is returned. Without it the
     * view is left as inflated.
     */
    fun Context.createStrokeView(callback: (FuncViewBinding.() -> Unit)? = null): FrameLayout {
        return FuncViewBinding.inflate(inflaterFromContext).apply { if (callback != null) callback() }.root
    }

    fun Context.createRoundedView(): RoundedFrameLayout {
        return DistanceLabelBinding.inflate(inflaterFromContext).root
    }

    /**
     * Each call adds a new marker. It starts hidden and not clickable, is anchored at its
     * left-bottom corner, and sits at zIndex 3, above the default of 1 used by addMarkers.
     */
    fun GoogleMap.addTotalPuttsMarker(): Marker {
        val marker = addMarker(ResourceIds.total_putts_marker)
        marker.isVisible = false; marker.isClickable = false
        marker.setAnchor(leftBottomAnchor.first, leftBottomAnchor.second); marker.zIndex = 3f
        // This tag is what isTotalPuttsMarker checks.
        marker.putMarkerTag("MARKER_TAG_TOTAL_PUTTS", true)
        return marker
    }

    /**
     * alphaPercent runs 0 to 1 and is scaled to 0..255, dropping the fraction. For example, 0.5
     * gives 127.
     */
    fun Int.withAlpha(alphaPercent: Float) = ColorAlphaUtil.applyAlpha(this, (255 * alphaPercent).toInt())

    /**
     * Consecutive points become segments, so n points give n−1 pairs. Three points give two
     * segments, and a single point gives none.
     */
    fun getStrokeLineSegments(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): List<Pair<LatLng, LatLng>> {
        return getStrokePoints(scoringContext, holeIndex, playerIndex).zipWithNext()
    }

    /**
     * Lists every stroke start off the green in recorded order, then ends at the first putt, or at
     * the green point if there is no putt. Example: tee, approach, putt1, putt2 gives [tee,
     * approach, putt1].
     */
    fun getStrokePoints(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): List<LatLng> {
        val strokeRecords = with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex, playerIndex) }.strokeRecords
        val (putts, strokesBeforeGreen) = strokeRecords.partition { it.isOnGreen }
        return buildList {
            addAll(strokesBeforeGreen.map { it.startLocation.locationToLatLng() })
            // Only the first putt is part of the line; without one it ends at the green
            add(putts.firstOrNull()?.startLocation?.locationToLatLng()
                    ?: scoringContext.getHoleGreenPoint(holeIndex).geoPointToLatLng())
        }
    }

    /**
     * Reads the tagged id and searches recorded strokes, then temporary ones. On a duplicate id
     * the recorded one wins. Returns null when the marker is untagged or no stroke matches.
     */
    fun Marker.findStrokeRecord(scoringContext: ScoringContext, holeIndex: Int): StrokeRecord? {
        val id = getTaggedStrokeId() ?: return null
        val holeStrokeRecord = with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex) }
        return (holeStrokeRecord.strokeRecords + holeStrokeRecord.tempStrokeRecords).firstOrNull { it.localStrokeId == id }
    }

    fun Marker.getTaggedStrokeId(): LocalStrokeId? {
        return getMarkerTag("MARKER_TAG_LOCAL_STROKE_ID") as? LocalStrokeId
    }

    /**
     * Any non-null play-area tag counts, whatever its type.
     */
    fun Marker.isPlayAreaMarker(): Boolean = getMarkerTag("MARKER_TAG_PLAY_AREA") != null

    fun Marker.isStrokeMarker(): Boolean = getTaggedStrokeId() != null

    /**
     * Only a tag equal to true counts, so a missing or false tag gives false.
     */
    fun Marker.isTotalPuttsMarker(): Boolean = getMarkerTag("MARKER_TAG_TOTAL_PUTTS") == true

    /**
     * After this, isStrokeMarker and findStrokeRecord recognize the marker.
     */
    fun Marker.tagLocalStrokeId(localStrokeId: LocalStrokeId) {
        putMarkerTag("MARKER_TAG_LOCAL_STROKE_ID", localStrokeId)
    }

    // The same marker tags, read and written with the marker as an argument.

    fun hasLocalStrokeId(marker: Marker): Boolean = marker.isStrokeMarker()

    /**
     * Null when the marker has no stroke id tag or holds a value of another type.
     */
    fun getLocalStrokeId(marker: Marker): LocalStrokeId? = marker.getTaggedStrokeId()

    fun setLocalStrokeId(marker: Marker, localStrokeId: LocalStrokeId) = marker.tagLocalStrokeId(localStrokeId)

    /**
     * The JvmName keeps this from clashing on the JVM with the extension of the same name, which
     * compiles to the same static signature in this object.
     */
    @JvmName("isStrokeMarkerOf")
    fun isStrokeMarker(marker: Marker): Boolean = marker.isStrokeMarker()

    @JvmName("isPlayAreaMarkerOf")
    fun isPlayAreaMarker(marker: Marker): Boolean = marker.isPlayAreaMarker()

    @JvmName("isTotalPuttsMarkerOf")
    fun isTotalPuttsMarker(marker: Marker): Boolean = marker.isTotalPuttsMarker()

    @JvmName("findStrokeRecordOf")
    fun findStrokeRecord(marker: Marker, scoringContext: ScoringContext, holeIndex: Int): StrokeRecord? =
        marker.findStrokeRecord(scoringContext, holeIndex)

    @JvmName("withAlphaOf")
    fun withAlpha(color: Int, alphaPercent: Float): Int = color.withAlpha(alphaPercent)

    // The marker helpers above, called with the marker or map as the first argument.

    fun getStrokeSegments(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): List<Pair<LatLng, LatLng>> =
        getStrokeLineSegments(scoringContext, holeIndex, playerIndex)

    /**
     * Same key-cached redraw and per-call anchor as the extension.
     */
    @JvmName("updateDistanceMarkerOf")
    fun updateDistanceMarker(marker: Marker, context: Context, googleMap: GoogleMap, startLocation: LatLng,
        endLocation: LatLng, isSolidStyle: Boolean) =
        marker.updateDistanceMarker(context, googleMap, startLocation, endLocation, isSolidStyle)

    /**
     * Does the same as updateDistanceLine.
     */
    fun updateStrokePolyline(polyline: Polyline, startLocation: LatLng, endLocation: LatLng, isSolidStyle: Boolean) =
        polyline.configurePolyline(startLocation, endLocation, isSolidStyle)

    @JvmName("updateStrokeMarkerOf")
    fun updateStrokeMarker(marker: Marker, context: Context, scoringContext: ScoringContext, holeIndex: Int,
        strokeRecord: StrokeRecord) = marker.updateStrokeMarker(context, scoringContext, holeIndex, strokeRecord)

    /** The marker showing the putts on the green (see [addTotalPuttsMarker]). */
    fun getGreenMarker(googleMap: GoogleMap): Marker = googleMap.addTotalPuttsMarker()

    /**
     * Like getGreenMarker, every call adds another hidden marker to the map.
     */
    @JvmName("addTotalPuttsMarkerOf")
    fun addTotalPuttsMarker(googleMap: GoogleMap): Marker = googleMap.addTotalPuttsMarker()

    /** Shows the putts' distance on the green marker (see [drawSmartDistance]). */
    fun updateGreenStrokesMarker(marker: Marker, context: Context, scoringContext: ScoringContext, holeIndex: Int,
        putts: List<StrokeRecord>, isTempStroke: Boolean) =
        marker.drawSmartDistance(context, scoringContext, holeIndex, putts, isTempStroke)

    /**
     * Does the same as updateGreenStrokesMarker and updateTotalDistanceMarker, with the same
     * non-empty precondition on putts.
     */
    fun updatePuttMarker(marker: Marker, context: Context, scoringContext: ScoringContext, holeIndex: Int,
        putts: List<StrokeRecord>, isTempStroke: Boolean) =
        marker.drawSmartDistance(context, scoringContext, holeIndex, putts, isTempStroke)

    /** Draws the zone on the map in [color] (see [drawZone]). */
    fun drawShape(zone: Zone?, googleMap: GoogleMap, color: Int) = zone.drawZone(googleMap, color)

    /** The anchor of stroke markers: the tip of the pin. */
    fun getPinTipAnchor(): Pair<Float, Float> = app.marker.drag.getPinTipAnchor()

    /**
     * A null zone draws nothing. Polygons and circles are filled with color, outlined at width 2
     * and placed at zIndex -5, below other shapes. Any other Zone type gets only the center dot.
     * The added shapes are neither returned nor stored.
     */
    fun Zone?.drawZone(googleMap: GoogleMap, color: Int) {
        if (this == null) return
        // The center is converted once before the type checks, because both the circle and the dot
        // use it.
        val center = this.center.geoPointToLatLng()
        if (this is PolygonRegion) {
            val options = PolygonOptions()
            options.fillColor(color)
            options.strokeWidth(2f)
            options.zIndex(-5f)
            options.addAll(bounds.map { it.geoPointToLatLng() })
            googleMap.addPolygon(options)
        } else if (this is CircleRegion) {
            val options = CircleOptions()
            options.center(center)
            // radius is in meters, per CircleOptions.
            options.radius(this.radius)
            options.fillColor(color)
            options.strokeWidth(2f)
            options.zIndex(-5f)
            googleMap.addCircle(options)
        }
        // Small dot at the zone's center
        if (this.center != GeoPoint.UNKNOWN) {
            // A red dot of radius 1 m at zIndex 0, so it shows above the zone fill. It is skipped
            // when the center is GeoPoint.UNKNOWN.
            val options = CircleOptions()
            options.center(center)
            options.radius(1.0)
            options.fillColor(ColorIds.red.getColorFromContext())
            options.strokeWidth(1f)
            options.zIndex(0f)
            googleMap.addCircle(options)
        }
    }

    /**
     * Binds DistanceLabelBinding to this view, so the view must come from that layout, as
     * createRoundedView gives. The solid style shows redDoView and the solid background, and the
     * dashed style hides it and uses the dashed background.
     */
    fun View.createDistanceView(startLocation: LatLng, endLocation: LatLng, isSolidStyle: Boolean): View {
        with(DistanceLabelBinding.bind(this)) {
            redDoView.setVisible(isSolidStyle)
            val startGeoPoint = startLocation.toGeoPoint()
            val endGeoPoint = endLocation.toGeoPoint()
            // The text sizes 14 and 11 are passed, with a newline between the parts.
            val distanceText = StrokeGainedUtil.buildDistanceText(startGeoPoint, endGeoPoint, 14, 11, "\n")
            titleText.text = distanceText
            root.setBackgroundResource(if (isSolidStyle) ColorIds.distance_solid_background else ResourceIds.bg_distance_dashed)
            return root
        }
    }

    /**
     * Places a distance label at the midpoint of two points. The key includes the metric flag, so
     * switching units redraws the text. The position sits inside the key check, since it changes
     * only with the points, which are part of the key.
     */
    fun Marker.updateDistanceMarker(context: Context, googleMap: GoogleMap, startLocation: LatLng, endLocation: LatLng, isSolidStyle: Boolean) {
        val newMarkerHashCode = "$startLocation+$endLocation+$isSolidStyle+${isMetricUnits()}} "
        if (markerHashCode != newMarkerHashCode) {
            markerHashCode = newMarkerHashCode
            position = MapUtil.midpoint(startLocation, endLocation)

            // makeBitmap()!! throws if no bitmap is produced.
            setMarkerBitmapIcon(context.createRoundedView().createDistanceView(startLocation, endLocation, isSolidStyle).makeBitmap()!!)
        }

        // Recomputed on every call, because the pixel projection follows the current camera, which
        // the key does not cover.
        val (x, y) = computeAnchor(startLocation, endLocation, googleMap)
        setAnchor(x, y)
    }

    // The marker views and helpers under the names the controller view calls them by.

    /** A stroke label view, bound later with [createStrokeLabel]. */
    fun createStrokeLabelView(context: Context): View = context.createStrokeView()

    /** A distance label view, bound later with [createDistanceView]. */
    fun createDistanceView(context: Context): View = context.createRoundedView()

    /** A marker with the map's default icon, hidden until it is placed. */
    fun createMarker(map: GoogleMap): Marker =
        map.addMarker(MarkerOptions().position(LatLng(0.0, 0.0)).visible(false))!!

    /** An empty line, drawn once its points are set (see [configurePolyline]). */
    fun createRouteLine(map: GoogleMap): Polyline = map.addPolyline(PolylineOptions())

    /** The stroke marker view, filled by [setup]. */
    fun createStrokeMarkerView(context: Context, setup: StrokeMarkerViewBinding.() -> Unit): View =
        StrokeMarkerViewBinding.inflate(context.inflaterFromContext).apply(setup).root

    /**
     * Same lookup as getLocalStrokeId.
     */
    fun strokeIdOf(marker: Marker): LocalStrokeId? = marker.getTaggedStrokeId()

    /**
     * True only when the play-area tag holds a StayArea instance.
     */
    fun isStayAreaMarker(marker: Marker): Boolean = marker.getMarkerTag("MARKER_TAG_PLAY_AREA") is StayArea

    /**
     * True only when the play-area tag holds a SwingArea instance.
     */
    fun isSwingAreaMarker(marker: Marker): Boolean = marker.getMarkerTag("MARKER_TAG_PLAY_AREA") is SwingArea

    @JvmName("buildLieAndStickTextOf")
    fun buildLieAndStickText(strokeRecord: StrokeRecord, scoringContext: ScoringContext): CharSequence? =
        strokeRecord.buildLieAndStickText(scoringContext)

    /** One marker per route point (see [addMarkers]). */
    fun showRouteMarkers(map: GoogleMap, markers: MutableList<Marker>, routePoints: List<RoutePoint>, iconResId: Int,
        zIndex: Float) = addMarkers(map, markers, routePoints, iconResId, zIndex)

    /** One marker per play area, each finished by [updateMarker] (see [addMarkers]). */
    fun <T : PlayArea> showAreaMarkers(map: GoogleMap, markers: MutableList<Marker>, areas: List<T>, iconResId: Int,
        zIndex: Float, updateMarker: (T, Marker) -> Unit) = addMarkers(map, markers, areas, iconResId, zIndex, updateMarker)

    /**
     * Does the same as updateStrokePolyline.
     */
    fun updateDistanceLine(polyline: Polyline, startLocation: LatLng, endLocation: LatLng, isSolidStyle: Boolean) =
        polyline.configurePolyline(startLocation, endLocation, isSolidStyle)

    /** The putts' distance on the green marker (see [drawSmartDistance]). */
    fun updateTotalDistanceMarker(marker: Marker, context: Context, scoringContext: ScoringContext, holeIndex: Int,
        putts: List<StrokeRecord>, isTempStroke: Boolean) =
        marker.drawSmartDistance(context, scoringContext, holeIndex, putts, isTempStroke)

    /**
     * Null until a redraw or setMarkerHashCode has stored a key.
     */
    fun getMarkerHashCode(marker: Marker): String? = marker.markerHashCode

    /**
     * Storing a key by hand makes the next update with the same content skip its redraw.
     */
    fun setMarkerHashCode(marker: Marker, hashCode: String) {
        marker.markerHashCode = hashCode
    }

    fun makeBitmap(view: View): Bitmap = view.makeBitmap()

    fun setMarkerBitmapIcon(marker: Marker, bitmap: Bitmap) = marker.setMarkerBitmapIcon(bitmap)

    fun setMarkerIcon(marker: Marker, iconResId: Int) = marker.setMarkerIcon(iconResId)

    fun getMarkerTag(marker: Marker, key: String): Any? = marker.getMarkerTag(key)

    /**
     * Forwards to the helper of the same name in app.marker.drag.
     */
    fun geoPointToLocation(geoPoint: GeoPoint): Location = app.marker.drag.geoPointToLocation(geoPoint)

    fun toLocation2(latLng: LatLng): Location = latLng.toLocation2()

    /** The view of a swing-area marker: the swing point icon. */
    fun createSwingAreaView(context: Context): View =
        ImageView(context).apply { setImageResource(R.drawable.map_stroke_details_ui_swing_point) }

    /** The view of a stay-area marker: the stay point icon. */
    fun createStayAreaView(context: Context): View =
        ImageView(context).apply { setImageResource(R.drawable.map_stroke_details_ui_stay_point) }

    /** Fills a distance label view (see [createDistanceView]). */
    fun bindDistanceView(view: View, startLocation: LatLng, endLocation: LatLng, isSolidStyle: Boolean): View =
        view.createDistanceView(startLocation, endLocation, isSolidStyle)

    /** Binds a stroke marker (see [updateStrokeMarker]). */
    fun bindStrokeMarker(marker: Marker, context: Context, scoringContext: ScoringContext, holeIndex: Int,
        strokeRecord: StrokeRecord) = marker.updateStrokeMarker(context, scoringContext, holeIndex, strokeRecord)

    /** What a stroke label shows (see [buildStrokeInfo]). */
    fun getStrokeLabelInfo(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int):
        Quintuple<StrokeType, Int, CharSequence?, CharSequence?, Float> = strokeRecord.buildStrokeInfo(scoringContext, holeIndex)

    /** Fills a stroke label view (see [createStrokeLabel]). */
    fun bindStrokeLabel(view: View, type: StrokeType, number: Int, lieAndStickText: CharSequence?, distanceText: CharSequence?) =
        view.createStrokeLabel(type, number, lieAndStickText, distanceText)

    /**
     * Fills a view made by createStrokeView. Int.MIN_VALUE gives an empty pin with no number and
     * both text rows hidden. Otherwise the type picks the number's color and the pin icon, and
     * each text row is shown only when its text is non-null.
     */
    fun View.createStrokeLabel(type: StrokeType, number: Int, lieAndStickText: CharSequence?, distanceText: CharSequence?): View {
        val funcViewBinding = FuncViewBinding.bind(this)
        if (number == Int.MIN_VALUE) {
            funcViewBinding.numberTv.text = ""
            funcViewBinding.iconImage.setImageResource(ResourceIds.stroke_marker_empty)
            funcViewBinding.lieAndStickLayout.setGone()
            funcViewBinding.distanceLayout.setGone()
        } else {
            // The first value is the number's text color and the second is the pin icon. NORMAL
            // falls to the else branch.
            val colorRes = when (type) {
                StrokeType.PUTTER -> ColorIds.stroke_putter to ResourceIds.stroke_marker_putter
                StrokeType.PENALTIES -> ColorIds.red to ResourceIds.stroke_marker_penalty
                else -> ColorIds.stroke_normal to ResourceIds.stroke_marker_normal
            }

            funcViewBinding.numberTv.text = "$number"
            funcViewBinding.numberTv.setTextColorRes(colorRes.first)
            funcViewBinding.iconImage.setImageResource(colorRes.second)
            funcViewBinding.lieAndStickLayout.setVisible(lieAndStickText != null)
            funcViewBinding.badgeText.text = lieAndStickText
            funcViewBinding.distanceLayout.setVisible(distanceText != null)
            // titleText is set only when distance text exists. Otherwise it keeps any earlier
            // text, but its row is hidden above.
            distanceText?.let { funcViewBinding.titleText.text = it }
        }
        return funcViewBinding.root
    }
}
