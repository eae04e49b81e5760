/*
 * Turns a hole's 3D-green record into doubles, floats and LatLng points. It also gives any
 * location's offset from the green center in Web Mercator units, with x growing east and y growing
 * south.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.util.SizeF
import app.elevation.GeoMath2
import com.google.android.gms.maps.model.LatLng

class Green3DHoleGeometry(info: Green3DHoleInfo) {

    private val maxX = info.MAXX.toDouble()
    private val maxY = info.MAXY.toDouble()
    private val maxZ = info.MAXZ.toDouble()
    private val minX = info.MINX.toDouble()
    private val minY = info.MINY.toDouble()
    private val minZ = info.MINZ.toDouble()
    private val scaler = info.SCALER.toFloat()
    private val zRelativeScaler = info.Z_RELATIVE_SCALER.toFloat()
    private val hmapSize = SizeF(info.HMAP_WIDTH.toFloat(), info.HMAP_HEIGHT.toFloat())

    /**
     * Each point takes the record's Y value as latitude and its X value as longitude.
     */
    val greenBack = LatLng(info.GREEN_BACK_Y.toDouble(), info.GREEN_BACK_X.toDouble())
    val greenCenter = LatLng(info.GREEN_CENTER_Y.toDouble(), info.GREEN_CENTER_X.toDouble())
    val greenFront = LatLng(info.GREEN_FRONT_Y.toDouble(), info.GREEN_FRONT_X.toDouble())

    // Offset of the location from the green center in projected coordinates, y pointing down.
    fun toPixelOffset(location: LatLng): Pair<Float, Float> {
        val center = GeoMath2.toWebMercator(greenCenter.longitude, greenCenter.latitude)
        val pos = GeoMath2.toWebMercator(location.longitude, location.latitude)
        val dx = pos.first - center.first
        val scale = 1.0
        // Subtracting pos from center flips the axis, so a point north of the center gets a
        // negative dy. With scale at 1.0, both offsets stay in whatever units toWebMercator
        // returns.
        val dy = (center.second - pos.second) * scale
        return Pair((dx * scale).toFloat(), dy.toFloat())
    }
}
