package com.raldalin.i8birdies.scoring.clubrecommendation

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.PlayUtil

object ClubRecommendationUtil {

    /** Metres between the two points; 0 when either is missing. */
    @JvmStatic
    fun distanceBetween(from: GeoPoint?, to: GeoPoint?): Double =
        if (from == null || to == null) 0.0 else PlayUtil.getDistanceInMeters(from, to, 0.0)
}
