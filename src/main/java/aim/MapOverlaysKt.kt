/*
 * Extension functions on GoogleMap that pin Android views to map coordinates and build markers
 * from drawable resources. placeLineLabel finds the midpoint of two points and hands it to
 * placeView, which delegates placement to MapViewUtil. createMarker is createMarkerFromResource
 * with all defaults.
 */
@file:JvmName("MapOverlaysKt")

package aim

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import android.graphics.Point
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil

fun GoogleMap.placeView(
    view: View,
    position: LatLng?,
    anchorX: Float = -0.05f,
    anchorY: Float = 0.5f
) {
    // A null position leaves the view where it was.
    val target = position ?: return
    MapViewUtil.positionViewAtLatLng(view, this, target, anchorX, anchorY)
}

fun GoogleMap.placeLineLabel(
    view: View,
    startPoint: LatLng,
    endPoint: LatLng?
) {
    // With no end point the label is left unmoved.
    val end = endPoint ?: return
    this.placeView(view, MapUtil.midpoint(startPoint, end))
}

fun GoogleMap.createMarker(res: Int): Marker {
    return this.createMarkerFromResource(res)
}

fun GoogleMap.createMarkerFromResource(
    resId: Int,
    anchorX: Float = 0.5f,
    anchorY: Float = 0.9f,
    position: LatLng = this.getProjection().fromScreenLocation(Point(0, 0))
): Marker {
    val icon = BitmapDescriptorFactory.fromResource(resId)
    return MapUtil.createAnchoredMarker(
        this,
        position,
        icon,
        anchorX,
        anchorY,
        0f
    )
}
