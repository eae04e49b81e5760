/*
 * Builds the display text for each club-recommendation offset of a shot context: wind, rain or
 * snow, temperature, altitude, elevation and lie angle. Each branch of describeOffset prefers a
 * manual edit from manualEditParams over measured weather or offset data, and shows "-" when
 * nothing usable is known. Elevation and lie angle append up or down marks, colored highlight when
 * positive and negative when below zero. Small helpers cap wind speed by unit system and shift
 * negative angles up by 360.
 */
package app.club.widget

import android.text.SpannableStringBuilder
import app.elevation.DigitalCaddyHelper
import app.elevation.UnitConverter
import app.geo.ShotContext
import app.geo.distanceOrSentinel
import app.geo.getLongDistanceLabel
import app.geo.getTemperatureUnitLabel
import app.geo.isRainCondition
import app.geo.maxShotDistance
import app.geo.roundDistanceForUnit
import app.geo.roundTemperature
import app.geo.roundWindSpeed
import app.geo.temperatureDistanceOffset
import app.geo.windSpeed
import kotlin.math.roundToInt
import com.selvoza.framework.StringIds
import app.resources.applyColorSpan
import app.resources.applySizedSpan
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.golf.common.bean.domain.digitalcaddy.Wind
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.scoring.playslike.LieAngel
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.UnitConversions
import com.raldalin.i8birdies.view.toScoreText
import kotlin.math.abs

/**
 * Caps at 50 in metric (km/h) and at 30 otherwise (mph); for example, a 42 mph wind in imperial
 * units returns 30.0.
 */
fun Wind.getCappedWindSpeed(): Double =
    if (UnitConversions.isMetricUnits()) speedInKPH.coerceAtMost(50.0)
    else speedInMPH.coerceAtMost(30.0)

/**
 * The when is used as the return value, so it must cover every ClubRecOffsetType; the ELEVATION
 * branch can also return "-" early for the whole function.
 */
fun ShotContext.describeOffset(type: ClubRecOffsetType): CharSequence {
    return when (type) {
        ClubRecOffsetType.WIND -> {
            val wind = weatherCondition?.wind
            val hasWindSpeed = DigitalCaddyHelper.hasWindSpeed(wind)
            // && binds tighter than ||, so this reads (wind present with a speed) or (a manual
            // direction set); a manual direction alone is enough to show a number.
            if (wind != null && hasWindSpeed || manualEditParams.windDegree != null) {
                val manualWind = manualEditParams.windSpeedInFT?.roundWindSpeed()
                // A manual speed wins over the measured one; if only a manual direction exists
                // with no manual or measured speed, 0 is shown.
                val speed = when {
                    manualWind == null && wind != null && hasWindSpeed -> windSpeed()
                    manualWind != null -> manualWind
                    else -> 0
                }
                SpannableStringBuilder()
                    .append(speed.toString())
                    .append(getLongDistanceLabel().applySizedSpan(14))
            } else {
                "-"
            }
        }
        ClubRecOffsetType.RAIN_SNOW -> {
            // Only the two fixed strings are possible, so this branch never shows "-".
            val resId = if (weatherCondition.isRainCondition()) StringIds.rainOrSnow else StringIds.noRainOrSnow
            AppUtil.getString(resId)
        }
        ClubRecOffsetType.TEMPERATURE -> {
            val unitLabel = getTemperatureUnitLabel()
            // A manual Fahrenheit edit wins; otherwise the weather's value is used only if it has
            // a temperature, and a missing weather condition also yields "-".
            manualEditParams.temperatureInF?.let { manualEdit ->
                "${manualEdit.roundTemperature()}$unitLabel"
            } ?: weatherCondition?.let {
                if (!DigitalCaddyHelper.hasConditionTemperature(it)) "-"
                else "${temperatureDistanceOffset()}$unitLabel"
            } ?: "-"
        }
        ClubRecOffsetType.ALTITUDE -> {
            // Distances at or above this threshold mean no usable distance is known
            if (startPoint.distanceOrSentinel(elevationNotAllowed) >= 9.99999998E8) "-"
            else {
                // With no manual baseline, altitude equals maxDistance and the result is 0; with
                // max 230 and baseline 200 it is "+" followed by the score text of 30.
                val maxDistance = maxShotDistance().roundToInt()
                val altitude = manualEditParams.baselineInFT?.roundDistanceForUnit() ?: maxDistance
                val difference = maxDistance - altitude
                (if (difference > 0) "+" else "") + difference.toScoreText()
            }
        }
        ClubRecOffsetType.ELEVATION -> {
            // Manual elevation counts only on the first shot, and unlike the stored offset it is
            // not clamped.
            val manualElevation = if (isFirstShot) manualEditParams.elevationDiffInFT?.roundDistanceForUnit() else null
            val elevation = manualElevation ?: run {
                // Int.MIN_VALUE marks a missing elevation offset
                val offset = offsetMap[ClubRecOffsetType.ELEVATION] ?: Int.MIN_VALUE.toDouble()
                // Because run is inline, this return leaves describeOffset itself with "-". The
                // stored offset is converted from yards and clamped to ±150 m or ±500 ft, so a
                // converted 180 m shows 150.
                if (offset == Int.MIN_VALUE.toDouble()) return "-"
                (if (UnitConversions.isMetricUnits()) UnitConverter.yardsToMeters(offset).coerceAtMost(150.0).coerceAtLeast(-150.0)
                else UnitConverter.yardsToFeet(offset).coerceAtMost(500.0).coerceAtLeast(-500.0))
                    .roundToInt()
            }
            // Zero elevation takes the down mark but gets color 0 and no plus sign.
            val mark = if (elevation > 0) DigitalCaddyHelper.UP_MARK else DigitalCaddyHelper.DOWN_MARK
            val color = when {
                elevation > 0 -> AppUtil.getColor(ColorRes.highlight)
                elevation < 0 -> AppUtil.getColor(ColorRes.negative)
                else -> 0
            }
            SpannableStringBuilder()
                .append(if (elevation > 0) "+" else "")
                .append(elevation.toScoreText())
                .append(mark!!.applyColorSpan(color))
        }
        ClubRecOffsetType.LIE_ANGLE -> {
            // Shots after the first always use FLAT, whatever was edited.
            val lieAngle = if (isFirstShot) manualEditParams.lieAngel else LieAngel.FLAT
            val mark = if (lieAngle.offset > 0) DigitalCaddyHelper.UP_MARK else DigitalCaddyHelper.DOWN_MARK
            // One mark per step of lie angle offset
            val marks = IntRange(1, abs(lieAngle.offset)).joinToString("") { mark!! }
            val color = when {
                lieAngle.offset > 0 -> AppUtil.getColor(ColorRes.highlight)
                lieAngle.offset < 0 -> AppUtil.getColor(ColorRes.negative)
                else -> 0
            }
            val title = AppUtil.getString(lieAngle.titleShortRes)
            SpannableStringBuilder()
                .append(title)
                .append(marks.applyColorSpan(color))
        }
    }
}

/**
 * Adds 360 only once: -90.0 becomes 270.0, but -400.0 becomes -40.0, and values of 360 or more
 * pass through unchanged.
 */
fun Double.normalizeAngle(): Double {
    var normalized = this
    if (normalized < 0) {
        normalized += 360
    }
    return normalized
}

/**
 * Same single shift as normalizeAngle, on Int: -30 becomes 330.
 */
fun Int.normalizeAngleInt(): Int {
    var normalized = this
    if (normalized < 0) {
        normalized += 360
    }
    return normalized
}
