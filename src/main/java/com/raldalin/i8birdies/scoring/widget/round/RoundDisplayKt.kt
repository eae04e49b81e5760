/*
 * Extension functions that fill round-summary text. describeProgress builds a holes-played label,
 * and bindWeather shows a round's weather icon plus, for premium users, wind and temperature in
 * the user's units.
 */
package com.raldalin.i8birdies.scoring.widget.round

import app.math.MathUtils
import android.widget.TextView
import app.elevation.DigitalCaddyHelper
import com.raldalin.i8birdies.util.AppUtil.getString as getLocalizedString
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import views.setDrawableWithGravityDefault
import views.setLeftDrawableDefault
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.AppUtil

fun RoundBrief.describeProgress(): String {
    return when {
        // Unconfirmed rounds short of the last hole show the thru count; otherwise manual total
        // strokes count the whole round. An 18-hole round thru 9 reads thru 9 while unconfirmed,
        // and 9 holes once confirmed, or 18 with manual strokes.
        !confirmed && thru < holeCount -> getAppString(R.string.format_shot_thru, thru)
        else -> {
            val holes = if (manualTotalStrokes > 0) holeCount else thru
            getAppString(R.string.x_holes, holes)
        }
    }
}

fun TextView.bindWeather(round: RoundBrief?) {
    val condition: WeatherCondition? = round?.weatherCondition
    // Hidden when there is no weather condition, including when the round is null.
    setVisible(condition != null)
    if (condition == null) return
    val weatherRes = DigitalCaddyHelper.getWeatherDrawableIdDetailed(true, condition.isNight, condition.weather)
    // A resource id of 0 or less means no icon, so any left drawable is cleared.
    if (weatherRes > 0) {
        setDrawableWithGravityDefault(0, weatherRes)
    } else {
        setLeftDrawableDefault(null)
    }
    // Non-premium users, or a condition without wind speed, get the text cleared, leaving only the
    // icon. Metric distance selects kph and anything else mph. Temperature is appended after a
    // comma when present, in Celsius or otherwise Fahrenheit.
    if (IabManager.instance.isPremium() && DigitalCaddyHelper.hasWindSpeed(condition.wind)) {
        var text: String? = when (SettingManager.getInstance().getDistanceUnit()) {
            Setting.DistanceUnit.METERS -> MathUtils.formatNumber(condition.wind.speedInKPH) + " " + AppUtil.getString(R.string.kph)
            else -> MathUtils.formatNumber(condition.wind.speedInMPH) + " " + AppUtil.getString(R.string.mph)
        }
        if (DigitalCaddyHelper.hasConditionTemperature(condition)) {
            text += ", " + when (SettingManager.getInstance().getTemperatureUnit()) {
                Setting.TemperatureUnit.CELSIUS -> MathUtils.formatNumber(condition.getTemperatureInC()) + getLocalizedString(R.string.degree_c)
                else -> MathUtils.formatNumber(condition.getTemperatureInF()) + getLocalizedString(R.string.degree_f)
            }
        }
        setText(text)
    } else {
        setText(null)
    }
}
