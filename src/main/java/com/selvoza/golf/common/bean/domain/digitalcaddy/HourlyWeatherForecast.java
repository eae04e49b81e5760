/*
 * Holds one hourly forecast entry: the weather, a day-or-night flag, the temperature in both
 * Fahrenheit and Celsius, and a timestamp. The constructor fixes all of these values except the
 * weather, which has the only setter.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_1)
public class HourlyWeatherForecast implements Serializable {
  /**
   * The fixed serialVersionUID keeps serialized forms compatible as long as the field set stays
   * the same.
   */
  private static final long serialVersionUID = 1L;

  @NotNull
  private WeatherCondition.Weather weather;

  private boolean isNight;
  private double temperatureInF;
  private double temperatureInC;
  private long timestamp;

  public HourlyWeatherForecast(WeatherCondition.Weather weather, boolean isNight, double temperatureInF,
      double temperatureInC, long timestamp) {
    this.weather = weather;
    this.isNight = isNight;
    this.temperatureInF = temperatureInF;
    // Both temperatures are stored as given; nothing converts one into the other or checks that
    // they agree.
    this.temperatureInC = temperatureInC;
    this.timestamp = timestamp;
  }

  public double getTemperatureInC() {
    return this.temperatureInC;
  }

  public double getTemperatureInF() {
    return this.temperatureInF;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public WeatherCondition.Weather getWeather() {
    return this.weather;
  }

  public boolean isNight() {
    return this.isNight;
  }

  @Server
  public void setWeather(WeatherCondition.Weather weather) {
    this.weather = weather;
  }
}
