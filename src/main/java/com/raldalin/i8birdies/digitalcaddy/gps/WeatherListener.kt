/*
 * Callback that receives a new WeatherCondition whenever it is reported.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition

interface WeatherListener {
    fun onWeatherChanged(weatherCondition: WeatherCondition)
}
