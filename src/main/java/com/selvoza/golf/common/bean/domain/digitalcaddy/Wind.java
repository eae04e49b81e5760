/*
 * Describes wind as speeds in mph and kph, a compass direction and a degree value. WindDirection
 * defines sixteen compass points 22.5 degrees apart, plus UNKNOWN and VARIABLE, which carry the
 * empty degree marker as their default. validate() rejects a missing or UNKNOWN direction and
 * replaces a set but out-of-range degree with the direction's default. isWindAvailable is a
 * stricter read-only test that also requires both speeds.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_5_7)
public class Wind implements Serializable, Validatable {

    public static enum WindDirection {
        UNKNOWN("-"),
        NORTH("N", 0),
        /**
         * Each point is 360 / 16 = 22.5 degrees past the previous one, so NNE is 22.5, EAST is 90
         * and NNW is 337.5.
         */
        NNE("NNE", 360.0 / 16.0 * 1),
        NE("NE", 360.0 / 16.0 * 2),
        ENE("ENE", 360.0 / 16.0 * 3),
        EAST("E", 360.0 / 16.0 * 4),
        ESE("ESE", 360.0 / 16.0 * 5),
        SE("SE", 360.0 / 16.0 * 6),
        SSE("SSE", 360.0 / 16.0 * 7),
        SOUTH("S", 360.0 / 16.0 * 8),
        SSW("SSW", 360.0 / 16.0 * 9),
        SW("SW", 360.0 / 16.0 * 10),
        WSW("WSW", 360.0 / 16.0 * 11),
        WEST("W", 360.0 / 16.0 * 12),
        WNW("WNW", 360.0 / 16.0 * 13),
        NW("NW", 360.0 / 16.0 * 14),
        NNW("NNW", 360.0 / 16.0 * 15),
        VARIABLE("-");

        /**
         * -9999 marks a missing degree; TrueDistanceOffset compares manual wind degrees against
         * this value before falling back to the weather.
         */
        public static final double EMPTY_WIND_DEGREES = -9999.0;

        public static WindDirection convert(String name) {
            return valueOf(name.toUpperCase());
        }

        /**
         * Null, empty or unmatched input yields VARIABLE. Input is upper-cased and matched in
         * declaration order, so "nne" returns NNE and "-" returns UNKNOWN, which precedes
         * VARIABLE.
         */
        public static WindDirection fromDisplayName(String displayName) {
            if (Strings.isNullOrEmpty(displayName)) {
                return VARIABLE;
            }
            displayName = displayName.toUpperCase();
            for (WindDirection windDirection : WindDirection.values()) {
                if (windDirection.getDisplayName().equals(displayName)) {
                    return windDirection;
                }
            }
            return VARIABLE;
        }

        public static boolean isEmptyWindDegrees(double degrees) {
            return degrees == EMPTY_WIND_DEGREES;
        }

        /**
         * Both ends are inclusive, so 0 and 360 are valid while the empty marker -9999 is not.
         */
        public static boolean isValidWindDegrees(double degrees) {
            return degrees >= 0.0d && degrees <= 360.0d;
        }

        private String displayName;

        private double defaultDegrees;

        WindDirection(String displayName) {
            this(displayName, EMPTY_WIND_DEGREES);
        }

        WindDirection(String displayName, double defaultDegrees) {
            this.displayName = displayName;
            this.defaultDegrees = defaultDegrees;
        }

        public double getDefaultDegrees() {
            return defaultDegrees;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Whether the wind has valid speeds in mph and kph and a valid degree.
     *
     * @param wind
     * @return boolean
     */
    public static boolean isWindAvailable(Wind wind) {
        // Requires a non-null wind, neither speed at -500, and a degree from 0 to 360. An empty
        // degree of -9999 fails here even though validate() accepts it.
        return wind != null && wind.getSpeedInMPH() != WeatherCondition.INVALID_DOUBLE_VALUE
            && wind.getSpeedInKPH() != WeatherCondition.INVALID_DOUBLE_VALUE
            && WindDirection.isValidWindDegrees(wind.getDegree());
    }

    private double degree;

    @NotNull
    private WindDirection direction;

    private double speedInKPH;

    private double speedInMPH;

    public Wind(double speedInMPH, double speedInKPH, WindDirection direction, double degree) {
        this.speedInMPH = speedInMPH;
        this.speedInKPH = speedInKPH;
        this.direction = direction;
        this.degree = degree;
    }

    public double getDegree() {
        return degree;
    }

    public WindDirection getDirection() {
        return direction;
    }

    public double getSpeedInKPH() {
        return speedInKPH;
    }

    public double getSpeedInMPH() {
        return speedInMPH;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("wind.direction", direction);
        // Only UNKNOWN is rejected; VARIABLE passes even though it has no real degree.
        Validator.checkArgument("invalid wind.direction", direction != WindDirection.UNKNOWN);

        // no limitation for wind speed

        if (WindDirection.isEmptyWindDegrees(degree)) {
            return;
        }

        // An empty degree returned above and is kept. Any other degree outside 0 to 360 takes the
        // direction's default; for example, 400 with EAST becomes 90, and with VARIABLE becomes
        // -9999.
        if (!WindDirection.isValidWindDegrees(degree)) {
            // set the default value according to direction
            degree = direction.getDefaultDegrees();
        }
    }
}
