/*
 * Extension on a nullable GeoPoint: true only when non-null, known and valid.
 */
package app.nearest

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

fun GeoPoint?.isValidGeoPoint(): Boolean {
    return this != null && !isUnKnown() && isValid()
}
