/*
 * Opens a numeric distance input for one stroke when its view is clicked. The starting value comes
 * from the stroke's manually set distance if it has one. Otherwise it is measured from the middle
 * of the green to where the stroke started. The value is passed through the unit converter when
 * the app is not metric, then rounded and shown. A fresh DistanceSliderAction is handed to the
 * input so the chosen value is written back to the same stroke.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecommendationUtil
import com.raldalin.i8birdies.util.MetricUtils

import app.ui.binding.BottomSheetBinding
import units.DistanceUnitConverter

import rounding.DistanceRounder

class DistanceClickAction(
    private val controller: StrokeGainedControllerView,
    private val strokeRecord: StrokeRecord,
    private val middleGreenGeoPoint: GeoPoint,
    private val binding: BottomSheetBinding,
    private val isPutter: Boolean
) : (View) -> Unit {
    /**
     * Takes the same values with isPutter second and forwards them to the primary constructor.
     */
    constructor(controller: StrokeGainedControllerView, isPutter: Boolean, strokeRecord: StrokeRecord,
        middleGreenGeoPoint: GeoPoint, binding: BottomSheetBinding) :
        this(controller, strokeRecord, middleGreenGeoPoint, binding, isPutter)

    override fun invoke(v: View) {
        var distInM = if (strokeRecord.distanceToHoleManualAssigned) {
            strokeRecord.distanceToHoleInMeters.toDouble()
        } else {
            // Used only while no manual distance exists. startLocation must be non-null here, or
            // the !! throws.
            ClubRecommendationUtil.distanceBetween(
                middleGreenGeoPoint,
                strokeRecord.startLocation!!.geoPoint()
            )
        }
        // In non-metric mode, isPutter selects the putter or the shot conversion. The slider
        // applies the matching pair when it stores the value.
        if (!MetricUtils.isMetric()) {
            distInM = if (isPutter) {
                DistanceUnitConverter.toPutterMeters(distInM)
            } else {
                DistanceUnitConverter.toShotMeters(distInM)
            }
        }
        DistanceRounder.round(distInM).also { dist ->
            StrokeGainedUtil.showDistanceInput(
                controller.activity,
                dist.toString(),
                isPutter,
                DistanceSliderAction(strokeRecord, binding, middleGreenGeoPoint, isPutter)
            )
        }
    }
}
