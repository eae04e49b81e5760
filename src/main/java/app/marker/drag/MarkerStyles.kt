@file:JvmName("MarkerStyles")

package app.marker.drag

import app.resources.ResourceIds
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

// Icons and anchors of the hole map's tee, pin and target markers.

/** The tee icon is centred on the tee point. */
val teeAnchor: Pair<Float, Float> = centerAnchor

/** The target icon is centred on the target point. */
val targetAnchor: Pair<Float, Float> = centerAnchor

val teeIcon: BitmapDescriptor
    get() = BitmapDescriptorFactory.fromResource(ResourceIds.teeIcon)

val pinIcon: BitmapDescriptor
    get() = BitmapDescriptorFactory.fromResource(ResourceIds.flagMarkerIcon)

val targetIcon: BitmapDescriptor
    get() = BitmapDescriptorFactory.fromResource(ResourceIds.targetMarkerIcon)
