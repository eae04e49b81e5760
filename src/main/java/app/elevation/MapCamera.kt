/*
 * Computes Google Maps camera positions that fit points, a circle, a segment or a fixed-zoom point
 * into the screen area left after margins and padding, with the map turned to a given bearing.
 * Every fitting entry point ends in cameraForPointsRotated. It projects the points to a flat meter
 * frame around their bounds center and rotates that frame so the bearing points up. It then reads
 * the extents to pick a zoom, maps the center back to the real frame and shifts it for unequal
 * margins. screenToLatLng and latLngToPoint convert between pixel offsets and coordinates with the
 * same projection, and logMapProjection compares them with the map SDK's projection.
 */
package app.elevation

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.view.View
import extensions.dp
import app.view.getBottomInset
import app.view.getTopInset
import app.lifecycle.ActivityTracker
import app.elevation.LatLngGeoUtils.bearingBetween
import app.elevation.LatLngGeoUtils.distanceBetween
import app.elevation.LatLngGeoUtils.offsetLatLng
import app.resources.ResourceIds2
import app.resources.ServerConfig
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.setHeight
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.setWidth
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.digitalcaddy.gps.BaseMapActivity
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.util.AppUtil
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

// Draws the fitted points and margins on the map when on; left off in every server environment.
private val debugEnabled = ServerConfig.environment.let { false }

/**
 * Read once, when the file's top-level values are first initialized, so the default map size is
 * the full display in pixels and later size changes are not seen.
 */
private val screenWidth = AppUtil.displayMetrics.widthPixels
private val screenHeight = AppUtil.displayMetrics.heightPixels
/**
 * Pixel size, like the margins below, because all of them are subtracted from the pixel map width
 * and height in cameraForPointsRotated.
 */
private val defaultPadding = 30.dp
val defaultMarginTop = 75.dp
val defaultMarginBottom = 75.dp
val defaultMarginLeft = 60.dp
val defaultMarginRight = 60.dp

/** The activity in front, which the debug drawing of fitted points goes to. */
private val currentActivity: Activity?
    get() = ActivityTracker.getCurrentActivity()

/**
 * A top-level val already compiles to a JVM getter named getDefaultMarginTop, so these functions
 * need other JVM names to avoid a signature clash.
 */
@JvmName("defaultMarginTopOf")
fun getDefaultMarginTop(): Int = defaultMarginTop

@JvmName("defaultMarginBottomOf")
fun getDefaultMarginBottom(): Int = defaultMarginBottom

@JvmName("defaultMarginLeftOf")
fun getDefaultMarginLeft(): Int = defaultMarginLeft

@JvmName("defaultMarginRightOf")
fun getDefaultMarginRight(): Int = defaultMarginRight

/**
 * North-up fit of the circle, with every other setting left at its default.
 */
fun cameraAt(center: LatLng, radius: Double): CameraPosition = cameraForCircle(center, radius)

fun cameraForCircle(
    center: LatLng,
    radius: Double,
    bearing: Double = 0.0,
    marginTop: Int = defaultMarginTop,
    marginBottom: Int = defaultMarginBottom,
    marginLeft: Int = defaultMarginLeft,
    marginRight: Int = defaultMarginRight,
    maxZoom: Float = 21f,
    mapWidth: Int = screenWidth,
    mapHeight: Int = screenHeight,
    padding: Int = defaultPadding,
): CameraPosition {
    // The four points lie left, right, ahead and behind relative to the bearing, so after rotation
    // the extents are 2 × radius on both screen axes. For example, radius 100 gives 200 m across
    // and 200 m high.
    val p1 = offsetLatLng(center, radius, bearing - 90)
    val p2 = offsetLatLng(center, radius, bearing + 90)
    val p3 = offsetLatLng(center, radius, bearing)
    val p4 = offsetLatLng(center, radius, bearing + 180)
    return cameraForPointsRotated(listOf(p1, p2, p3, p4), bearing, marginTop, marginBottom, marginLeft, marginRight, maxZoom, mapWidth, mapHeight, padding)
}

fun cameraAtZoom(
    center: LatLng,
    zoom: Float,
    bearing: Double = 0.0,
    marginTop: Int = defaultMarginTop,
    marginBottom: Int = defaultMarginBottom,
    marginLeft: Int = defaultMarginLeft,
    marginRight: Int = defaultMarginRight,
    mapWidth: Int = screenWidth,
    mapHeight: Int = screenHeight,
    padding: Int = defaultPadding,
): CameraPosition {
    // A single point gives degenerate bounds, so predefinedZoom decides the zoom and maxZoom plays
    // no part. The margins still shift the center.
    return cameraForPointsRotated(listOf(center), bearing, marginTop, marginBottom, marginLeft, marginRight, 21f, mapWidth, mapHeight, padding, zoom)
}

/**
 * Only the vertical margins are taken here, and the left and right margins keep their defaults.
 */
fun cameraBetween(start: LatLng, end: LatLng, marginTop: Int, marginBottom: Int): CameraPosition =
    cameraBetweenWithMargins(start, end, marginTop, marginBottom)

fun cameraBetweenWithMargins(
    start: LatLng, end: LatLng,
    marginTop: Int = defaultMarginTop, marginBottom: Int = defaultMarginBottom, marginLeft: Int = defaultMarginLeft, marginRight: Int = defaultMarginRight,
    maxZoom: Float = 21f,
    mapWidth: Int = screenWidth,
    mapHeight: Int = screenHeight,
    padding: Int = defaultPadding,
): CameraPosition {
    // The bearing from start to end turns the map so that end appears straight above start.
    return cameraForPointsRotated(listOf(start, end), bearingBetween(start, end), marginTop, marginBottom, marginLeft, marginRight, maxZoom, mapWidth, mapHeight, padding)
}

/**
 * Like the next function, this only forwards to cameraForPointsRotated, with the remaining
 * parameters left at their defaults.
 */
fun cameraForPoints(points: List<LatLng>, deg: Double, marginTop: Int, marginBottom: Int, marginLeft: Int, marginRight: Int) =
    cameraForPointsRotated(points, deg, marginTop, marginBottom, marginLeft, marginRight)

fun cameraForPointsWithZoom(points: List<LatLng>, deg: Double, marginTop: Int, marginBottom: Int, marginLeft: Int, marginRight: Int, maxZoom: Float) =
    cameraForPointsRotated(points, deg, marginTop, marginBottom, marginLeft, marginRight, maxZoom)

fun cameraForPointsRotated(
    points: List<LatLng>, bearing: Double,
    marginTop: Int = defaultMarginTop, marginBottom: Int = defaultMarginBottom, marginLeft: Int = defaultMarginLeft, marginRight: Int = defaultMarginRight,
    maxZoom: Float = 21f,
    mapWidth: Int = screenWidth,
    mapHeight: Int = screenHeight,
    padding: Int = defaultPadding,
    predefinedZoom: Float? = null,
): CameraPosition {
    // Both the projection and the later shift back to the real frame are measured from this bounds
    // center.
    val origin = buildLatLngBounds(points).center

    // Project the points from the origin point.
    val projectedPoints = projectPoints(points, origin)

    // Prepare points for rotation.
    val angleX = Math.toRadians(bearing)
    // A counterclockwise turn by the bearing maps direction (sin b, cos b) to (0, 1). For example,
    // at bearing 90 a point 100 m east (100, 0) becomes (0, 100), which is straight up on screen.
    val cosX = cos(angleX)
    val sinX = sin(angleX)

    // Rotate the projected points.
    val rotatedScreenPoints = projectedPoints.map { p ->
        PointF((cosX * p.x - sinX * p.y).toFloat(), (sinX * p.x + cosX * p.y).toFloat())
    }

    // Unproject the rotated points back to coordinates.
    val screenPoints = unprojectPoints(rotatedScreenPoints, origin)

    // Calculate the center of the rotated points.
    val rotatedBounds = buildLatLngBounds(screenPoints)
    // A pseudo-coordinate in the rotated frame, not a real map location, until it is mapped back
    // at the adjusted center.
    val centerLoc = rotatedBounds.center

    // The actual rect = actualScreenRect - margins.
    val actualRect = mapWidth - marginLeft - marginRight - 2 * padding
    // The usable pixel height. For example, a height of 2000 with margins of 200 and 200 and a
    // padding of 80 leaves 1440 px for the vertical extent.
    val actualRectVertical = mapHeight - marginTop - marginBottom - 2 * padding

    // Each axis gets the zoom at which its meter extent fills its usable pixel span.
    val zoomForHorizontal = rotatedBounds.horizontalDistance().let { zoomForMeters(centerLoc, it, actualRect) }
    val zoomForVertical = rotatedBounds.verticalDistance().let { zoomForMeters(centerLoc, it, actualRectVertical) }

    // The smaller zoom is taken so that both axes fit, and it is capped at maxZoom. A given
    // predefinedZoom skips the fit entirely.
    val finalZoom = predefinedZoom ?: min(zoomForHorizontal, zoomForVertical).coerceAtMost(maxZoom)

    // The offset from origin to centerLoc is measured inside the rotated frame, where up is the
    // camera bearing.
    val bearingToCenter = bearingBetween(origin, centerLoc)

    // Finally, calculate the offset from the center of the rotated points.
    val horizontalDiff = distanceBetween(origin, centerLoc)
    // Adding the bearing turns that offset back into a real-world direction, which gives the true
    // center of the rotated bounds.
    val adjustedCenter = offsetLatLng(origin, horizontalDiff, bearingToCenter + bearing)

    // Meters per pixel at the final zoom, so that pixel margin differences can be turned into
    // ground distances.
    val metersPerPixel = metersPerPixel(adjustedCenter, finalZoom)

    // The camera target stays at the screen center, so unequal margins move the usable band's
    // center by half their difference. For example, top 200 and bottom 100 put the band center 50
    // px below the screen center, so the target moves 50 px toward the screen top (along the
    // bearing).
    val diff = marginTop - marginBottom
    val adjustedCenter2 = if (abs(diff) > 1) {
        val d = diff.toFloat() / 2 * metersPerPixel
        offsetLatLng(adjustedCenter, d, bearing)
    } else {
        adjustedCenter
    }

    // Here a larger right margin moves the band center left, so the target moves right along
    // bearing + 90 by half the difference.
    val diff2 = marginRight - marginLeft
    val finalCenter = if (abs(diff2) > 1) {
        val d = diff2.toFloat() / 2 * metersPerPixel
        offsetLatLng(adjustedCenter2, d, bearing + 90)
    } else {
        adjustedCenter2
    }

    // The camera bearing is the requested bearing, so the frame used for fitting matches the
    // screen.
    val cameraPosition = CameraPosition.builder().zoom(finalZoom).target(finalCenter).bearing(bearing.toFloat()).build()

    // Only draws the debug overlay, and the returned camera is the same either way.
    if(debugEnabled) {
        currentActivity?.applyMapPadding(points, cameraPosition, marginTop, marginBottom, marginLeft, marginRight, padding)
    }
    return cameraPosition
}

/**
 * Takes pixel offsets from the target with x to the right and y up. It scales them to meters,
 * turns them back by the negative bearing to east and north, then unprojects. latLngToPoint
 * inverts it.
 */
fun screenToLatLng(point: PointF, target: LatLng, zoom: Float, bearing: Double): LatLng {
    val metersPerPixel: Double = metersPerPixel(target, zoom)
    val meterOffsetFromCenter = PointF((point.x * metersPerPixel).toFloat(), (point.y * metersPerPixel).toFloat())
    val rotated: PointF = rotatePoint(meterOffsetFromCenter, Math.toRadians(-bearing))
    return unprojectPoints(listOf(rotated), target)[0]
}

/**
 * Maps points given in meters east (x) and north (y) of [ref] back to coordinates,
 * using an equirectangular projection on a sphere of mean Earth radius.
 */
private fun unprojectPoints(points: List<PointF>, ref: LatLng): List<LatLng> {
    // East meters shrink with the cosine of the reference latitude. For example, at latitude 60°
    // 1000 m east is about 0.018° of longitude, while 1000 m north is about 0.009° of latitude.
    val refLng = Math.toRadians(ref.longitude)
    val refLat = Math.toRadians(ref.latitude)
    val metersPerRadianLng = cos(refLat) * 6.371009E6
    return points.map { p ->
        val lat = p.y / 6.371009E6 + refLat
        val lng = p.x / metersPerRadianLng + refLng
        LatLng(Math.toDegrees(lat), Math.toDegrees(lng))
    }
}

/**
 * Maps coordinates to meters east (x) and north (y) of [ref],
 * using an equirectangular projection on a sphere of mean Earth radius.
 */
private fun projectPoints(points: List<LatLng>, ref: LatLng): List<PointF> {
    val refLng = Math.toRadians(ref.longitude)
    val refLat = Math.toRadians(ref.latitude)
    // The reference latitude's cosine is used for every point, so east distances are exact only
    // along that parallel.
    val cosRefLat = cos(refLat)
    return points.map { p ->
        val lng = Math.toRadians(p.longitude)
        val lat = Math.toRadians(p.latitude)
        PointF(((lng - refLng) * 6.371009E6 * cosRefLat).toFloat(), ((lat - refLat) * 6.371009E6).toFloat())
    }
}

/**
 * Projects around the target, turns the offset by the bearing and divides by meters per pixel,
 * which gives pixel offsets from the target with y up.
 */
fun latLngToPoint(coordinate: LatLng, target: LatLng, zoom: Float, bearing: Double): PointF {
    val metersPerPixel: Double = metersPerPixel(target, zoom)
    val meterOffsetFromCenter = projectPoints(listOf(coordinate), target)[0]
    val rotated: PointF = rotatePoint(meterOffsetFromCenter, Math.toRadians(bearing))
    return PointF((rotated.x / metersPerPixel).toFloat(), (rotated.y / metersPerPixel).toFloat())
}

/**
 * Counterclockwise rotation, the same formula used inline in cameraForPointsRotated.
 */
fun rotatePoint(point: PointF, angleRad: Double): PointF {
    val cosX = cos(angleRad)
    val sinX = sin(angleRad)
    return PointF((point.x * cosX - point.y * sinX).toFloat(), (point.x * sinX + point.y * cosX).toFloat())
}

/**
 * Maps screen pixel (100, 200) to a coordinate and back with the map SDK, then does the same round
 * trip with this file's math so the two logged results can be compared.
 */
fun logMapProjection(googleMap: GoogleMap) {
    val cp = googleMap.cameraPosition
    val w = screenWidth
    val h = screenHeight
    val originPoint = Point(100, 200)
    val testLocation: LatLng = googleMap.projection.fromScreenLocation(originPoint)
    val testPoint: Point = googleMap.projection.toScreenLocation(testLocation)
    JkLog.logInfo("MapUtils", "originPoint:$originPoint | testLocation:${testLocation.latitude},${testLocation.longitude} | testPoint:$testPoint")
    // Turns the top-left, y-down pixel into an offset from the screen center with y up, as
    // screenToLatLng expects.
    val originPoint2 = PointF(100f - w / 2f, h / 2f - 200f)
    val testLocation2 = screenToLatLng(originPoint2, LatLng(cp.target.latitude, cp.target.longitude), cp.zoom, cp.bearing.toDouble())
    val testPoint2 = latLngToPoint(testLocation2, LatLng(cp.target.latitude, cp.target.longitude), cp.zoom, cp.bearing.toDouble())
    JkLog.logInfo("MapUtils", "originPoint2:$originPoint2 | testLocation2:${testLocation2.latitude},${testLocation2.longitude} | testPoint2:$testPoint2")
}

/**
 * Shows the margins and padding on the debug views and circles the fitted points on the map.
 */
fun Activity.applyMapPadding(
    points: List<LatLng>,
    cameraPosition: CameraPosition,
    marginTop: Int,
    marginBottom: Int,
    marginLeft: Int,
    marginRight: Int,
    padding: Int
) {
    // Six decimals keep each logged coordinate short.
    fun formatLatLng(latLng: LatLng): String {
        val lat = String.format("%.6f", latLng.latitude)
        val lng = String.format("%.6f", latLng.longitude)
        return "($lat, $lng)"
    }

    val s = "${points.size} points: [${points.joinToString(", ") { formatLatLng(it) }}]"
    val paddingLogText = "[t:$marginTop, b:$marginBottom, l:$marginLeft, r:$marginRight] | $s"
    JkLog.logInfo("MapUtils", paddingLogText)

    findViewById<View>(ResourceIds2.mapDebugLayer)?.setVisible(true)

    val viewT = findViewById<View>(ResourceIds2.mapDebugPaddingTop)
    val viewB = findViewById<View>(ResourceIds2.mapDebugPaddingBottom)
    val viewL = findViewById<View>(ResourceIds2.mapDebugPaddingLeft)
    val viewR = findViewById<View>(ResourceIds2.mapDebugPaddingRight)

    val viewWT = findViewById<View>(ResourceIds2.mapDebugInsetTop)
    val viewWB = findViewById<View>(ResourceIds2.mapDebugInsetBottom)

    // Each padding view sits at its margin and is as thick as the padding, so the band between
    // them shows the usable fitting area.
    viewT?.setMargins(top = marginTop)
    viewT?.setHeight(padding)

    viewB?.setMargins(bottom = marginBottom)
    viewB?.setHeight(padding)

    viewL?.setMargins(left = marginLeft)
    viewL?.setWidth(padding)

    viewR?.setMargins(right = marginRight)
    viewR?.setWidth(padding)

    viewWT?.setMargins(top = getTopInset())
    viewWB?.setMargins(bottom = getBottomInset())

    // Later this is pointed at the list owned by the activity or MapView, so circles from an
    // earlier call can be removed here and the new ones are kept for the next call.
    var extraCircles = mutableListOf<Circle>()
    val gmap = if(this is BaseMapActivity) {
        extraCircles = overlays
        map
    } else {
        findViewById<MapView>(ResourceIds2.mapView)?.let { mapView ->
            extraCircles = mapView.extraCircles
            mapView.googleMap
        }
    }

    if(gmap != null) {
        // Old circles are removed from the map before the list is cleared, otherwise they would
        // stay drawn with no list entry left to reach them.
        extraCircles.forEach { it.remove() }
        extraCircles.clear()

        val metersPerPixel = metersPerPixel(cameraPosition.target, cameraPosition.zoom)
        // The padding is turned to meters at the camera's target and zoom, so each red circle
        // shows how far the padding reaches around a fitted point.
        val radiusMeters = padding * metersPerPixel

        points.forEach { point ->
            extraCircles.add(gmap.addCircle(
                CircleOptions().center(point).radius(radiusMeters).fillColor(Color.RED).strokeWidth(4f)
            ))
        }
    }
}
