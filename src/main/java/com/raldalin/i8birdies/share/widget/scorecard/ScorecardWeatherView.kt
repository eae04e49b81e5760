/*
 * Shows the round's weather on a shared scorecard each time the scoring context changes: an icon,
 * the wind speed and the temperature, in the units chosen in SettingManager. The whole view shows
 * only when there is a non-null condition and the account is premium. The icon, wind and
 * temperature parts are each shown or hidden by their own DigitalCaddyHelper checks.
 */
package com.raldalin.i8birdies.share.widget.scorecard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.showOrHide
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.IconTextRowBinding
import app.scoring.ScoringContextListener
import com.raldalin.i8birdies.R.string as Strings
import app.elevation.DigitalCaddyHelper

class ScorecardWeatherView @JvmOverloads constructor(context: Context,
													 attrs: AttributeSet? = null,
													 defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ScoringContextListener {

	private val binding: IconTextRowBinding = IconTextRowBinding.inflate(inflaterOf(),
			this, true)

	override fun onScoringContextChanged(scoringContext: ScoringContext) {
		showWeather(scoringContext.round.weatherCondition)
	}

	fun showWeather(weatherCondition: WeatherCondition?) {
		// Visibility is set before the null check, so a null condition hides the view. For a
		// non-premium user with a condition, the fields are still filled while the view stays
		// hidden.
		showOrHide(weatherCondition != null && IabManager.instance.isPremium)

		if (weatherCondition != null) {
			// The typeface is reapplied to every TextView in the subtree on each update.
			flattenViews().filterIsInstance<TextView>().forEach { it.applyTypefaceStyle() }

			val weatherIconRes = DigitalCaddyHelper.getWeatherDrawableId(
					weatherCondition.isNight, weatherCondition.weather)
			// A resource id of 0 or less means there is no icon: the background is cleared and the
			// image view hidden.
			binding.ivWeather.background =
					if (weatherIconRes > 0) resources.getDrawable(weatherIconRes) else null
			binding.ivWeather.showOrHide(weatherIconRes > 0)

			val hasWeatherWindSpeed = DigitalCaddyHelper.hasWindSpeed(weatherCondition.wind)
			binding.windLayout.showOrHide(hasWeatherWindSpeed)
			if (hasWeatherWindSpeed) {
				// METERS selects km/h, and any other distance unit selects mph. Speeds are rounded
				// with Math.round, so 12.5 km/h shows "13 " followed by the kph string.
				val distanceUnit = SettingManager.instance.distanceUnit
				if (distanceUnit === Setting.DistanceUnit.METERS) {
					val windSpeedInKph = if (hasWeatherWindSpeed)
						Math.round(weatherCondition.wind.speedInKPH).toString()
					else
						"-"
					binding.unitText.text = "$windSpeedInKph ${AppUtil.getString(Strings.kph)}"
				} else {
					val windSpeedInMph = if (hasWeatherWindSpeed)
						Math.round(weatherCondition.wind.speedInMPH).toString()
					else
						"-"
					binding.unitText.text = "$windSpeedInMph ${AppUtil.getString(Strings.mph)}"
				}
			}

			val hasTemperature =
					DigitalCaddyHelper.hasConditionTemperature(weatherCondition)
			binding.tempLayout.showOrHide(hasTemperature)
			if (hasTemperature) {
				val temperatureUnit = SettingManager.instance.temperatureUnit
				// CELSIUS shows the rounded Celsius value followed by the celsius symbol string.
				// Any other unit shows Fahrenheit, so 71.6 becomes "72" before the fahrenheit
				// symbol.
				if (temperatureUnit === Setting.TemperatureUnit.CELSIUS) {
					val tempInC = if (hasTemperature)
						Math.round(weatherCondition.temperatureInC).toString()
					else
						"-"
					binding.subtitleText.text = tempInC + resources.getString(Strings.celsiusSymbol)
				} else {
					val tempInF = if (hasTemperature)
						Math.round(weatherCondition.temperatureInF).toString()
					else
						"-"
					binding.subtitleText.text = tempInF + resources.getString(Strings.fahrenheitSymbol)
				}
			}
		}
	}
}
