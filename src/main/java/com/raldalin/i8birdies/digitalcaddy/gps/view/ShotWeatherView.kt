/*
 * Small map card showing a weather icon, wind speed and a wind arrow. setWeather, setCondition,
 * setZoom and setBearing all end in refreshWind, which redraws from the stored condition and
 * bearing. refreshWind returns early while the view is not visible or no condition is stored, so a
 * condition set while hidden is drawn only on a later call.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import geo.longDistanceLabel
import com.raldalin.i8birdies.R
import app.ui.binding.RoundedCardBinding14
import app.view.isVisible
import app.elevation.DigitalCaddyHelper
import app.math.MathUtils.roundToInt
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.util.UnitConversions

class ShotWeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    val binding = RoundedCardBinding14.inflate(inflaterOf(), this, true)

    private var weather : WeatherCondition? = null
    /**
     * Starts at 0, so until setBearing is called the arrow follows the wind degree alone.
     */
    private var bearing: Float = 0f

    fun setWeather(weatherCondition: WeatherCondition?){
        weather = weatherCondition
        refreshWind()
    }
    private val emptyValue = "-"

    private fun refreshWind() {
        if (!isVisible) return
        val conditionValue = weather ?: return
        binding.iconImage.setBackgroundResource(DigitalCaddyHelper.getWeatherDrawableId(conditionValue.isNight, conditionValue.weather))
        // Speed is in kph when metric units are on and in mph otherwise, with the dash shown when
        // no speed is available.
        val windValue = if (DigitalCaddyHelper.hasWindSpeed(conditionValue.wind)) {
            if (UnitConversions.isMetricUnits()) {
                roundToInt(conditionValue.wind.speedInKPH).toString()
            } else {
                roundToInt(conditionValue.wind.speedInMPH).toString()
            }
        } else {
            emptyValue
        }
        // The label is appended even when the value is the dash.
        binding.tvWindVelocity.text = "$windValue $longDistanceLabel"
        // A degree below -499 means the wind direction is unknown
        if ((conditionValue.wind.degree) < -499) {
            // Resource id 0 clears the arrow image.
            binding.badgeImage.setImageResource(0)
        } else {
            binding.badgeImage.setImageResource(R.drawable.ic_wind_arrow)
            // The angle is wind degree minus bearing plus a half turn; for example, wind 270 and
            // bearing 90 give 360 degrees.
            binding.badgeImage.rotation = conditionValue.wind.degree.toFloat() - bearing  + 180
        }
    }

    /** As setWeather. */
    fun setCondition(weatherCondition: WeatherCondition?) = setWeather(weatherCondition)

    /** The camera changed: the wind card is redrawn (its size does not follow the zoom). */
    fun setZoom(zoom: Float) = refreshWind()

    /**
     * Stores the bearing before redrawing so refreshWind uses the new value.
     */
    fun setBearing(bearing: Float) {
        this.bearing = bearing
        refreshWind()
    }

    init {
        binding.tvWind.applyTypefaceStyle()
        binding.tvWindVelocity.applyTypefaceStyle()
    }
}
