/*
 * Holds a current weather snapshot: sky condition, day or night, wind, temperature in both scales
 * and relative humidity. It also defines the Weather kinds and their rain and snow groupings,
 * which TrueDistanceOffset reads. The constructor stores values unchecked. validate() mostly
 * repairs rather than rejects: a missing weather becomes UNKNOWN, the wind is validated in place,
 * and an out-of-range humidity becomes the invalid marker.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_5_7)
public class WeatherCondition implements Serializable, Validatable {

    public static enum Weather {
        UNKNOWN,
        CHANCEFLURRIES,
        CHANCERAIN,
        CHANCESLEET,
        CHANCESNOW,
        CHANCETSTORMS,
        CLEAR,
        FLURRIES,
        FOG,
        HAZY,
        MOSTLYCLOUDY,
        MOSTLYSUNNY,
        PARTLYSUNNY,
        RAIN,
        SLEET,
        SNOW,
        SUNNY,
        TSTORMS,
        CLOUDY,
        PARTLYCLOUDY,
        @Since(clientVersion = ClientVersion.VERSION_13_8)
        FUNNELCLOUD, // tornadoes cloud
        @Since(clientVersion = ClientVersion.VERSION_13_8)
        TORNADO;

        /**
         * Upper-casing makes the lookup case-insensitive. A name that matches no constant makes
         * valueOf throw IllegalArgumentException, and a null name throws NullPointerException.
         */
        public static Weather convert(String name) {
            return valueOf(name.toUpperCase());
        }

        public boolean isRain() {
            return (this == RAIN || this == CHANCERAIN);
        }

        /**
         * SLEET and CHANCESLEET count as neither rain nor snow, so they never trigger the
         * rain/snow distance offset.
         */
        public boolean isSnow() {
            return (this == SNOW || this == CHANCESNOW
                || this == FLURRIES || this == CHANCEFLURRIES);
        }
    }

    /**
     * -500 marks an absent temperature or wind speed; TrueDistanceOffset and Wind.isWindAvailable
     * compare against the same value.
     */
    public static final double INVALID_DOUBLE_VALUE = -500;

    public static final int INVALID_INT_VALUE = -500;

    // Relative humidity values
    public static final int INVALID_RELATIVE_HUMIDITY = -999;

    public static final int MAX_RELATIVE_HUMIDITY = 100;

    public static final int MIN_RELATIVE_HUMIDITY = 0;

    private static final long serialVersionUID = 1L;

    /**
     * Keeps -999 and any value from 0 to 100 inclusive and maps everything else to -999; for
     * example, 100 stays while 101 and -1 both become -999.
     */
    public static int fixRelativeHumidityValue(int relativeHumidity) {
        if (relativeHumidity == INVALID_RELATIVE_HUMIDITY
            || (relativeHumidity >= MIN_RELATIVE_HUMIDITY && relativeHumidity <= MAX_RELATIVE_HUMIDITY)) {
            return relativeHumidity;
        } else {
            return INVALID_RELATIVE_HUMIDITY;
        }
    }

    private int relativeHumidity;

    private double temperatureInC;

    private double temperatureInF;

    private boolean isNight;

    @NotNull
    private Weather weather;

    @NotNull
    private Wind wind;

    /**
     * Nothing is checked or normalized here; call validate() to fill a missing weather and fix
     * humidity.
     */
    public WeatherCondition(
        Weather weather,
        boolean isNight,
        Wind wind,
        double temperatureInF,
        double temperatureInC,
        int relativeHumidity) {
        this.weather = weather;
        this.isNight = isNight;
        this.wind = wind;
        this.temperatureInF = temperatureInF;
        this.temperatureInC = temperatureInC;
        this.relativeHumidity = relativeHumidity;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public double getTemperatureInC() {
        return temperatureInC;
    }

    public double getTemperatureInF() {
        return temperatureInF;
    }

    public Weather getWeather() {
        return weather;
    }

    public Wind getWind() {
        return wind;
    }

    public boolean isNight() {
        return isNight;
    }

    @Server
    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    @Override
    public void validate() {
        // set unknown weather value
        if (weather == null) {
            weather = Weather.UNKNOWN;
        }

        // The wind must be present before wind.validate() runs, which may rewrite the wind's
        // degree from its direction.
        Validator.checkNotNull("weatherCondition.wind", wind);

        // check for valid wind attribute
        wind.validate();

        this.relativeHumidity = fixRelativeHumidityValue(this.relativeHumidity);
    }
}
