/*
 * Converts between a view's pixel placement and map coordinates, so a plain view lying over the
 * map can behave like a marker. computeLatLngAtAnchor adds an anchor fraction of the view's
 * measured size to its position and projects that pixel to a LatLng. positionAtLatLng does the
 * reverse: it projects a LatLng to a pixel and offsets the view so its anchor lands on it, waiting
 * for a layout pass if the view is not yet measured. The other functions only forward Pair or
 * Java-friendly forms to these two.
 */
package app.marker.drag

import android.graphics.Point
import android.view.View
import android.view.ViewTreeObserver
import app.view.getPositionPair
import app.view.setPosition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

fun View.computeLatLngAtAnchor(
    map: GoogleMap?,
    anchorX: Float,
    anchorY: Float
): LatLng {
    val point = Point()
    // Example: a view at (100, 200) sized 40x60 with anchor (0.5, 1.0) gives the pixel (120, 260).
    val (px, py) = getPositionPair()
    point.set(
        (px + measuredWidth * anchorX).toInt(),
        (py + measuredHeight * anchorY).toInt()
    )
    // With no map this returns (0, 0).
    return map?.projection?.fromScreenLocation(point) ?: LatLng(0.0, 0.0)
}

fun View.computeLatLngAt(map: GoogleMap?, anchor: Pair<Float, Float>): LatLng {
    return computeLatLngAtAnchor(map, anchor.first, anchor.second)
}

fun View.positionAtLatLng(
    map: GoogleMap?,
    latLng: LatLng?,
    anchorX: Float = 0.5f,
    anchorY: Float = 0.5f,
    onPositioned: ((View) -> Unit)? = null
) {
    // Returns without moving the view and without calling onPositioned.
    if (map == null || latLng == null) return

    if (measuredWidth > 0 && measuredHeight > 0) {
        // 视图已测量，直接定位
        val center = map.latLngToPoint(latLng)
        // Example: a projected point (300, 400), a size of 40x60 and anchor (0.5, 1.0) place the
        // view at (280, 340).
        setPosition(
            center.x - measuredWidth * anchorX,
            center.y - measuredHeight * anchorY
        )
        onPositioned?.invoke(this)
    } else {
        // 视图未测量，监听 GlobalLayout
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout passes that still report zero size are ignored and the listener stays
                    // attached; it is removed before positioning, so the positioning runs only
                    // once.
                    if (measuredWidth > 0 && measuredHeight > 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Projects with the map's camera at layout time, not at the time of the
                        // call.
                        val center = map.latLngToPoint(latLng)
                        setPosition(
                            center.x - measuredWidth * anchorX,
                            center.y - measuredHeight * anchorY
                        )
                        // this@positionAtLatLng is the view; a plain this here would be the
                        // listener.
                        onPositioned?.invoke(this@positionAtLatLng)
                    }
                }
            }
        )
    }
}

fun View.positionAt(map: GoogleMap?, latLng: LatLng?, anchor: Pair<Float, Float>) {
    // No onPositioned callback is passed on from this overload.
    positionAtLatLng(map, latLng, anchor.first, anchor.second)
}

fun View.positionViewAtLatLng(
    map: GoogleMap?,
    latLng: LatLng?,
    anchorX: Float = 0.5f,
    anchorY: Float = 0.5f,
    onPositioned: ((View) -> Unit)? = null
) = positionAtLatLng(map, latLng, anchorX, anchorY, onPositioned)

fun View.positionViewAtLatLngPair(map: GoogleMap?, latLng: LatLng?, anchor: Pair<Float, Float>) =
    positionAt(map, latLng, anchor)

fun View.positionOnMap(map: GoogleMap?, latLng: LatLng?, anchor: Pair<Float, Float>) = positionAt(map, latLng, anchor)

fun positionViewOnMap(view: View, map: GoogleMap?, latLng: LatLng?, anchor: Pair<Float, Float>) =
    view.positionAt(map, latLng, anchor)

fun View.computeLatLngAtAnchorPair(map: GoogleMap?, anchor: Pair<Float, Float>): LatLng = computeLatLngAt(map, anchor)

@JvmName("computeLatLngAtAnchorPairOf")
fun computeLatLngAtAnchorPair(view: View, map: GoogleMap?, anchor: Pair<Float, Float>): LatLng =
    view.computeLatLngAt(map, anchor)
