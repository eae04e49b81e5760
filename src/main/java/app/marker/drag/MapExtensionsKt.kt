/*
 * Helpers that join Android views to Google Maps objects: they draw views into bitmaps for marker
 * icons, hold shared anchor constants, keep a key/value map in each marker's tag, find the map
 * view in a view tree, convert between coordinate types, and keep lists of markers and polylines
 * matched to data lists. Several helpers read and write the same marker tag map, so the marker
 * identity checks depend on values written through it. The map-view lookup caches its result in
 * the root view's tag. Markers and polylines start at a placeholder origin, and their callers move
 * them later.
 */
@file:JvmName("MapExtensionsKt")

package app.marker.drag

import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import androidx.viewbinding.ViewBinding
import app.view.getDimensionPixelSize
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.AdvancedMarker
import com.google.android.gms.maps.model.AdvancedMarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.selvoza.framework.flattenViews
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil
import java.util.UUID

/**
 * Placeholder start position for new markers and polylines; the real positions are set afterwards.
 */
private val ORIGIN_LAT_LNG = LatLng(0.0, 0.0)

/**
 * View 导出为 Bitmap
 * 使用 View 的固定尺寸
 */
fun View.viewToBitmap(): Bitmap? {
    // Uses the declared layout size rather than the measured size, so a view without layoutParams
    // passes 0 for both width and height.
    return BitmapUtil.captureViewSized(
        this,
        this.layoutParams?.width ?: 0,
        this.layoutParams?.height ?: 0
    )
}

// ========== Marker 扩展 ==========

// 标记唯一标识
val firstMarkerTag = UUID.randomUUID().toString()
/**
 * These tags come from randomUUID when the file loads, so they match only within the same process
 * run.
 */
val secondMarkerTag = UUID.randomUUID().toString()
val thirdMarkerTag = UUID.randomUUID().toString()

// 锚点 (x, y)
val bottomCenterAnchor = Pair(0.5f, 1.0f)
/**
 * Anchors are fractions of the icon's width and height, measured from its top-left corner, so
 * (0.5, 1.0) is the middle of the bottom edge; markerAnchor and viewAnchor are both the same pair.
 */
val markerAnchor = bottomCenterAnchor
val viewAnchor = markerAnchor
val nearBottomCenterAnchor = Pair(0.5f, 0.848f)
val centerAnchor = Pair(0.5f, 0.5f)
/**
 * x of 0.2 puts the anchor a fifth of the width in from the left edge.
 */
val bottomLeftAnchor = Pair(0.2f, 1.0f)

/** The tip of a pin icon, a little above its bottom edge. */
val pinTipAnchor = nearBottomCenterAnchor
val leftBottomAnchor = bottomLeftAnchor

fun getFallbackAnchor(): Pair<Float, Float> = viewAnchor

fun getDefaultAnchor(): Pair<Float, Float> = markerAnchor

@JvmName("centerAnchorPair")
fun getCenterAnchor(): Pair<Float, Float> = centerAnchor

@JvmName("pinTipAnchorPair")
fun getPinTipAnchor(): Pair<Float, Float> = pinTipAnchor

@JvmName("leftBottomAnchorPair")
fun getLeftBottomAnchor(): Pair<Float, Float> = leftBottomAnchor

@JvmName("bottomCenterAnchorPair")
fun getBottomCenterAnchor(): Pair<Float, Float> = bottomCenterAnchor

fun bottomCenterAnchor(): Pair<Float, Float> = bottomCenterAnchor

fun defaultMarkerAnchor(): Pair<Float, Float> = markerAnchor

/**
 * Writes the same key that getMarkerHashCode and markerHashCode read, and isFirstMarker and its
 * siblings compare that value.
 */
fun Marker.setMarkerHashCode(hashCode: String) {
    putMarkerTag("MARKER_TAG_HASH_CODE", hashCode)
}

fun Marker.putMarkerTag(key: String, value: Any) {
    // Any tag that is not a HashMap casts to null and is replaced by a new map, which discards the
    // old tag.
    var map = getTag() as? HashMap<String, Any>
    if (map == null) {
        map = HashMap()
        setTag(map)
    }
    map[key] = value
}

/**
 * An untagged marker yields null, which never equals a tag, so this returns false.
 */
fun Marker.isFirstMarker(): Boolean = getMarkerHashCode() == firstMarkerTag

fun Marker.isThirdMarker(): Boolean = getMarkerHashCode() == thirdMarkerTag

fun Marker.isSecondMarker(): Boolean = getMarkerHashCode() == secondMarkerTag

fun Marker.getMarkerHashCode(): String? = getMarkerTag("MARKER_TAG_HASH_CODE") as? String

/** The key of the content the marker's icon was last drawn from; null before the first drawing. */
var Marker.markerHashCode: String?
    @JvmName("markerHashCodeOf") get() = getMarkerHashCode()
    @JvmName("markerHashCodeTo") set(value) {
        // A null value returns early and leaves the old value stored, so this setter cannot clear
        // the key.
        putMarkerTag("MARKER_TAG_HASH_CODE", value ?: return)
    }

/**
 * Returns null when the tag is not a HashMap or the key is absent.
 */
fun Marker.getMarkerTag(key: String): Any? {
    val map = getTag() as? HashMap<String, Any>
    return map?.get(key)
}

fun Marker.setMarkerIcon(iconResId: Int) {
    setIcon(BitmapDescriptorFactory.fromResource(iconResId))
}

fun Marker.setMarkerBitmapIcon(bitmap: Bitmap) {
    setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
}

/**
 * ViewBinding 扩展：将根 View 转换为 Bitmap
 */
val ViewBinding.viewToBitmap: Bitmap?
    get() = root.viewToBitmap()

/** The view drawn into a bitmap, for use as a marker icon. */
fun View.makeBitmap(): Bitmap = checkNotNull(viewToBitmap()) { "view has no size to draw" }

/**
 * checkNotNull throws IllegalStateException when the view cannot be drawn.
 */
@JvmName("makeBitmapOf")
fun makeBitmap(view: View): Bitmap = view.makeBitmap()

/**
 * View 扩展函数：获取 MapView
 * 优先从 Tag 中获取，其次按 id 查找，否则遍历 ViewTree
 */
@JvmName("mapViewOf")
fun getMapView(view: View): MapView? = view.getMapView()

fun View.getMapView(): MapView? {
    // Looks in three places in turn: the cached tag on the root view, then a view with id map,
    // then a full walk of the view tree.
    var mapView = rootView.getTag(R.id.MAP_VIEW_KEY) as? MapView

    if (mapView == null) {
        mapView = rootView.findViewById<MapView>(R.id.map)
        if (mapView == null) {
            mapView = flattenViews(rootView).filterIsInstance<MapView>().firstOrNull()
        }
    }

    // Writes the result back even when it is null; a null cache fails the check above, so the next
    // call searches again.
    rootView.setTag(R.id.MAP_VIEW_KEY, mapView)
    return mapView
}

/**
 * Point 扩展函数：转换为 LatLng
 */
fun Point.pointToLatLng(googleMap: GoogleMap): LatLng {
    return googleMap.projection.fromScreenLocation(this)
}

/**
 * LatLng 扩展函数：转换为 Location
 */
fun LatLng.toLocation(): Location {
    return MapUtil.latLngToLocation(this)
}

/**
 * GeoPoint 扩展函数：转换为 Location
 */
fun GeoPoint.toLocation(): Location {
    return Location(longitude, latitude, 9.99999999E8)
}

fun LatLng.toLocation2(): Location = toLocation()

fun GeoPoint.toLocation2(): Location = toLocation()

fun geoPointToLocation(geoPoint: GeoPoint): Location = geoPoint.toLocation()

/**
 * GoogleMap 扩展函数：将 LatLng 转换为 Point
 */
fun GoogleMap?.latLngToPoint(latLng: LatLng?): Point {
    // A null map or null position gives (0, 0) instead of throwing.
    return if (this != null && latLng != null) projection.toScreenLocation(latLng) else Point(0, 0)
}

/**
 * GoogleMap 扩展函数：添加标记
 */
fun GoogleMap.addAdvancedMarker(view: View, position: LatLng = ORIGIN_LAT_LNG): AdvancedMarker {
    // The Marker returned by addMarker is cast to AdvancedMarker here.
    return addMarker(
        AdvancedMarkerOptions()
            .iconView(view)
            .position(position)
            .collisionBehavior(0)
    ) as AdvancedMarker
}

/** A view marker at the origin (see [GoogleMap.addAdvancedMarker]), placed later by the caller. */
fun addAdvancedMarker(map: GoogleMap, view: View): AdvancedMarker = map.addAdvancedMarker(view)

fun GoogleMap.addMarker(iconResId: Int, position: LatLng = ORIGIN_LAT_LNG): Marker {
    // !! turns a null result into a NullPointerException.
    return addMarker(
        MarkerOptions()
            .position(position)
            .icon(BitmapDescriptorFactory.fromResource(iconResId))
    )!!
}

/**
 * Pairs list[i] with markers[i]. For example, with 3 markers and a list of 5, two markers are
 * created, appended and registered, and all five are shown and moved. With a list of 2 afterwards,
 * the third marker is hidden.
 */
inline fun <T> GoogleMap.syncMarkers(
    markers: MutableList<Marker>,
    list: List<T>,
    getLatLng: (T) -> LatLng,
    iconResId: Int = R.drawable.carry_pin,
    draggableMarkerManager: DraggableMarkerManager? = null,
    noinline setupMarker: ((T, Marker) -> Unit)? = null
) {
    list.forEachIndexed { index, item ->
        val marker = markers.getOrNull(index) ?: run {
            val newMarker = addMarker(iconResId)
            markers.add(newMarker)
            // Only newly created markers are registered, so existing markers are never registered
            // twice.
            draggableMarkerManager?.addMarkers(newMarker)
            newMarker
        }
        marker.isVisible = true
        marker.setPosition(getLatLng(item))
        // Runs after visibility and position are set, so the callback can override either of them.
        setupMarker?.invoke(item, marker)
    }

    // Surplus markers are kept hidden rather than removed, so a later, longer list reuses
    // them.
    for (i in list.size until markers.size) {
        markers[i].isVisible = false
    }
}

/**
 * Works like syncMarkers but sets no position, so setupPolyline must supply the points; otherwise
 * a new polyline stays a zero-length line at the origin.
 */
inline fun <T> GoogleMap.syncPolylines(
    polylines: MutableList<Polyline>,
    list: List<T>,
    noinline setupPolyline: ((T, Polyline) -> Unit)? = null
) {
    list.forEachIndexed { index, item ->
        val polyline = polylines.getOrNull(index) ?: run {
            val newPolyline = addPolyline()
            polylines.add(newPolyline)
            newPolyline
        }
        polyline.isVisible = true
        setupPolyline?.invoke(item, polyline)
    }

    for (i in list.size until polylines.size) {
        polylines[i].isVisible = false
    }
}

fun GoogleMap.addPolyline(colorResId: Int = R.color.dashed_line): Polyline {
    // Starts as two identical origin points, with its width taken from a dimension resource and
    // its colour from colorResId.
    return addPolyline(
        PolylineOptions()
            .width(AppUtil.getDimensionOffset(R.dimen.line_offset).toFloat())
            .color(AppUtil.getColor(colorResId))
            .add(ORIGIN_LAT_LNG, ORIGIN_LAT_LNG)
    )
}
