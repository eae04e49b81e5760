/*
 * Bundles the inputs for one shot: start and end points, an optional tee point and weather, the
 * elevation and first-shot flags, offsets keyed by type, and manual edits.
 */
package app.geo

import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType

class ShotContext(
    val startPoint: LatLng,
    val endPoint: LatLng,
    val teePoint: LatLng?,
    val weatherCondition: WeatherCondition?,
    val elevationNotAllowed: Boolean,
    val isFirstShot: Boolean,
    val offsetMap: HashMap<ClubRecOffsetType, Double>,
    val manualEditParams: ManualEditParams
)
