/*
 * Projects a longitude and latitude onto a drawable's intrinsic pixel box framed by two boundary
 * points, then maps that point through a Matrix. mapGeoToPosition fills the array that
 * transformRelativeLocation reads as relativeLoc, and NEGATIVE_INFINITY in either slot marks a
 * point that can't be placed and passes through unchanged.
 */
package com.raldalin.i8birdies.scoring.widget.tools

import android.graphics.Matrix
import android.graphics.drawable.Drawable

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

object GeoPositionMapper {
    /**
     * Needs at least two boundary points: [0] gives the left longitude and the bottom latitude,
     * and [1] gives the right longitude and the top latitude.
     */
    @JvmStatic
    fun mapGeoToPosition(longitude: Double?, latitude:Double?, position:FloatArray, resultOffset:Int, boundaryPoints:List<GeoPoint>?, drawable: Drawable) {
        var longitude = longitude
        var latitude = latitude
        val shipOffsetWidth = drawable.intrinsicWidth
        val shipOffsetHeight = drawable.intrinsicHeight

        if (boundaryPoints == null || latitude == null || longitude == null) {
            position[resultOffset] = Float.NEGATIVE_INFINITY
            position[resultOffset + 1] = Float.NEGATIVE_INFINITY
        } else {
            var left = boundaryPoints[0].longitude
            var right = boundaryPoints[1].longitude
            // A box crossing the antimeridian is unwrapped: left 179 and right -179 become
            // 179..181, and longitude -180 becomes 180, so x = 1 * width / 2.
            if (right < left) {
                right += 360.0
                if (longitude < left) {
                    longitude += 360.0
                }
            }
            val newLeft = 0f
            val newRight = shipOffsetWidth
            val newTop = 0f
            val newBottom = shipOffsetHeight

            position[resultOffset] =
                ((longitude - left) * (newRight - newLeft) / (right - left)).toFloat()
            // Latitude grows northward but y grows downward, so y is measured from [1]; with a
            // height of 100 and latitudes 10..20, latitude 15 gives y = 50.
            position[resultOffset + 1] =
                ((boundaryPoints[1].latitude - latitude!!) * (newBottom - newTop) / (boundaryPoints[1].latitude - boundaryPoints[0].latitude)).toFloat()
        }
    }



    @JvmStatic
    fun transformRelativeLocation(relativeLoc: FloatArray, location: FloatArray?, matrix: Matrix): FloatArray {
        val loc = location ?: FloatArray(2)

        if (relativeLoc[0] == Float.NEGATIVE_INFINITY
            || relativeLoc[1] == Float.NEGATIVE_INFINITY) {
            loc[0] = Float.NEGATIVE_INFINITY
            loc[1] = Float.NEGATIVE_INFINITY
        } else {
            matrix.mapPoints(loc, relativeLoc)
        }

        return loc
    }
}
