package geo

import app.elevation.buildCameraPosition
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/** Camera positions of the distance-arcs screen. */
object CameraPositions {

    /** Looking straight down at [target], turned to [bearing], at [zoom] (see buildCameraPosition). */
    @JvmStatic
    fun create(target: LatLng, bearing: Float, zoom: Float): CameraPosition =
        buildCameraPosition(target, bearing, zoom)
}
