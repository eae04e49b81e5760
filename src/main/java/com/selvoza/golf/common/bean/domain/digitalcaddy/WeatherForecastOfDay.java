/*
 * Holds one day's forecast summary: sky condition, night flag, highest and lowest temperatures in
 * both scales, average and maximum wind, average humidity and a timestamp. Unlike
 * WeatherCondition, it enforces its rules in the constructor with Guava Preconditions and throws
 * instead of repairing values. After construction, only the weather can be changed, through
 * setWeather.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition.Weather;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class WeatherForecastOfDay implements Serializable {

    private static final long serialVersionUID = 1L;

    private double lowestTemperatureInF;

    private double lowestTemperatureInC;

    private double highestTemperatureInF;

    private double highestTemperatureInC;

    @NotNull
    private Wind aveWind;

    private int averageHumidity;

    @NotNull
    private Wind maxWind;

    private long timestamp;

    @NotNull
    private Weather weather;

    @Since(clientVersion = ClientVersion.VERSION_13_8)
    private boolean isNight;

    public WeatherForecastOfDay(
        Weather weather,
        Wind maxWind,
        Wind aveWind,
        double highestTemperatureInF,
        double highestTemperatureInC,
        double lowestTemperatureInF,
        double lowestTemperatureInC,
        int averageHumidity,
        long timestamp,
        boolean isNight) {
        // A null weather or wind throws NullPointerException; temperatures and the night flag are
        // stored without any check.
        Preconditions.checkNotNull(weather);
        Preconditions.checkNotNull(maxWind);
        Preconditions.checkNotNull(aveWind);
        // Same range as WeatherCondition.fixRelativeHumidityValue (-999 or 0 to 100 inclusive),
        // but out-of-range values such as 101 throw IllegalArgumentException instead of becoming
        // -999.
        Preconditions.checkArgument(averageHumidity == WeatherCondition.INVALID_RELATIVE_HUMIDITY
            || (averageHumidity >= WeatherCondition.MIN_RELATIVE_HUMIDITY
            && averageHumidity <= WeatherCondition.MAX_RELATIVE_HUMIDITY), "invalid relativeHumidity");
        // Zero and negative timestamps are rejected with IllegalArgumentException.
        Preconditions.checkArgument(timestamp > 0);

        this.weather = weather;
        this.maxWind = maxWind;
        this.aveWind = aveWind;
        this.highestTemperatureInF = highestTemperatureInF;
        this.highestTemperatureInC = highestTemperatureInC;
        this.lowestTemperatureInF = lowestTemperatureInF;
        this.lowestTemperatureInC = lowestTemperatureInC;
        this.averageHumidity = averageHumidity;
        this.timestamp = timestamp;
        this.isNight = isNight;
    }

    public Wind getAveWind() {
        return aveWind;
    }

    public int getAverageHumidity() {
        return averageHumidity;
    }

    public double getHighestTemperatureInC() {
        return highestTemperatureInC;
    }

    public double getHighestTemperatureInF() {
        return highestTemperatureInF;
    }

    public double getLowestTemperatureInC() {
        return lowestTemperatureInC;
    }

    public double getLowestTemperatureInF() {
        return lowestTemperatureInF;
    }

    public Wind getMaxWind() {
        return maxWind;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Weather getWeather() {
        return weather;
    }

    public boolean isNight() {
        return isNight;
    }

    @Server
    public void setWeather(Weather weather) {
        this.weather = weather;
    }
}
