package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.digitalcaddy.util.MapGeoUtil

internal class FinishAction(
    private val googleMap: j7.c_2,
    private val onFinish: (() -> Unit)?
) : Function0<Unit?> {
    override fun invoke(): Unit? {
        // Releases the map first. Returns null when no finish callback is given.
        MapGeoUtil.release(googleMap)
        return onFinish?.invoke()
    }
}
