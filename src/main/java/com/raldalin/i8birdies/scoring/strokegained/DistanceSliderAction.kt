/*
 * Saves a distance chosen in the input onto the stroke and then rebuilds the stroke summary text
 * in the bottom sheet.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.text.SpannableStringBuilder

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.applySpan
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.util.MetricUtils

import app.ui.binding.BottomSheetBinding
import units.DistanceUnitConverter

class DistanceSliderAction(
    private val strokeRecord: StrokeRecord,
    private val binding: BottomSheetBinding,
    private val middleGreenGeoPoint: GeoPoint,
    private val isPutter: Boolean
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        // Once this flag is set, DistanceClickAction reads the stored value back instead of
        // measuring from the green again.
        strokeRecord.distanceToHoleManualAssigned = true
        // A metric value is stored as given. Otherwise it goes through toPutterUnits or
        // toShotUnits, as isPutter selects, and is then narrowed to Float.
        strokeRecord.distanceToHoleInMeters = if (MetricUtils.isMetric()) {
            v.toDouble()
        } else {
            if (isPutter) {
                DistanceUnitConverter.toPutterUnits(v.toDouble())
            } else {
                DistanceUnitConverter.toShotUnits(v.toDouble())
            }
        }.toFloat()
        // Rebuilt from the updated record so the summary shows the new distance right away.
        binding.summaryTv.text = applySpan(
            SpannableStringBuilder(
                StrokeGainedUtil.buildStrokeSummary(
                    strokeRecord,
                    middleGreenGeoPoint,
                    17,
                    17,
                    null
                )
            ),
            StringIds.Scoring_StrokeGained_HoleShot,
            14
        )
    }
}
