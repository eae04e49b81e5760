package smarttracking

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/**
 * A hole's outline from the course layout, for drawing tracked shots on it: the tee and green
 * points, the boundary as points and the raw boundary polygon as [longitude, latitude] pairs.
 */
data class SmartTrackingHoleData(
    val teeBoxLocation: GeoPoint?,
    val greenLocation: GeoPoint?,
    val holeBoundaryPointList: MutableList<GeoPoint>?,
    val polygonHoles: List<List<Double>>?
) {
    val tee: GeoPoint? get() = teeBoxLocation
    val pin: GeoPoint? get() = greenLocation
    val boundary: MutableList<GeoPoint>? get() = holeBoundaryPointList
    /** The raw outline, in the coordinates the shots are fitted against. */
    val shotPoints: List<List<Double>>? get() = polygonHoles
}
