/*
 * Turns all map gestures back on, then runs the optional finish callback, returning null when no
 * callback is given.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.google.android.gms.maps.GoogleMap
import com.raldalin.i8birdies.digitalcaddy.util.MapGeoUtil

internal class FinishAction(
    private val googleMap: GoogleMap,
    private val onFinish: (() -> Unit)?
) : Function0<Unit?> {
    override fun invoke(): Unit? {
        googleMap.uiSettings.setAllGesturesEnabled(true)
        return onFinish?.invoke()
    }
}
