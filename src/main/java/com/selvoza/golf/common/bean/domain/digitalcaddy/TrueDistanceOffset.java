/*
 * Estimates, in whole yards, how much each playing condition changes the effective distance
 * between a course location and a starting point: wind, elevation difference, temperature,
 * altitude, and rain or snow. The constructor runs the five compute methods once. Each reads the
 * manual condition value first and, where the method supports it, falls back to the optional
 * weather condition. Every compute method writes only its own field, so their order does not
 * matter, and any one can be called again later to recompute just that offset. Inputs use
 * sentinels: 9.99999999E08 for elevation, -500 for temperature and wind speed, and
 * EMPTY_WIND_DEGREES for wind degree. An offset that cannot be computed is stored as -500.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;

import app.util2.GeoMath;
import app.util2.GeoUtil;

@Since(clientVersion = ClientVersion.VERSION_13_14)
public class TrueDistanceOffset {

    /**
     * Unit: yards
     */
    private int altitudeOffset;
    /**
     * Like altitudeOffset, these hold yards rounded up with Math.ceil, or -500 when the inputs
     * needed for that offset are unavailable.
     */
    private int elevationOffset;
    private int rainSownOffset;
    private int temperatureOffset;
    private int windOffset;

    /**
     * @param manualCondition
     *            cannot be null
     * @param courseLocation
     *            cannot be null
     * @param startingPointLocation
     *            cannot be null
     * @param weatherCondition
     *            can be null
     */
    public TrueDistanceOffset(
        ManualCondition manualCondition,
        Location courseLocation,
        Location startingPointLocation,
        WeatherCondition weatherCondition) {
        // The weather condition is not checked here because each method that reads it treats null
        // as "no weather data" rather than failing.
        Preconditions.checkNotNull(manualCondition);
        Preconditions.checkNotNull(courseLocation);
        Preconditions.checkNotNull(startingPointLocation);

        // Manual values go first in every call; the weather condition only fills in values the
        // manual condition left at its sentinel.
        computeWindOffset(
            manualCondition.getWindDegree(),
            manualCondition.getSpeedInMPH(),
            courseLocation,
            startingPointLocation,
            weatherCondition);
        computeElevationOffset(
            manualCondition.getElevationDiffInFeet(),
            courseLocation,
            startingPointLocation);
        computeTemperatureOffset(
            manualCondition.getTemperatureInF(),
            courseLocation,
            startingPointLocation,
            weatherCondition);
        computeAltitudeOffset(
            manualCondition.getBaselineElevation(),
            courseLocation,
            startingPointLocation);
        computeRainSnowOffset(courseLocation, startingPointLocation, weatherCondition);
    }

    /**
     * Normalizes an angle by adding 360 once when it is negative and taking it modulo 360
     * otherwise; for example -90 becomes 270, 450 becomes 90 and 360 becomes 0.
     */
    private static double to360(double angleInDegrees) {
        if (angleInDegrees < 0) {
            angleInDegrees += 360;
        } else {
            angleInDegrees %= 360;
        }
        return angleInDegrees;
    }

    /**
     * @param baselineElevation
     *            in unit of feet
     * @param courseLocation
     *            cannot be null
     * @param startingPointLocation
     */
    public void computeAltitudeOffset(double baselineElevation, Location courseLocation,
        Location startingPointLocation) {
        Preconditions.checkNotNull(courseLocation);
        Preconditions.checkNotNull(startingPointLocation);

        // 9.99999999E08 marks an invalid elevation
        if (courseLocation.getElevation() != 9.99999999E08) {
            // Without a valid baseline the elevation change is 0, which makes the formula below
            // yield 0 instead of -500.
            double elevationChange = baselineElevation == 9.99999999E08
                ? 0
                : courseLocation.getElevation() - baselineElevation;

            // The distance is measured only once the course elevation is known to be valid.
            float distance = PlayUtil.getDistanceInYards(courseLocation, startingPointLocation, 0);
            // Within 50 yards the offset is forced to 0 and the formula is skipped, including at
            // exactly 50 yards.
            if (distance <= 50) {
                // No altitude offset for very close distances
                altitudeOffset = 0;
                return;
            }

            final double ALTITUDE_OFFSET_CONSTANT_ONE = 0.0012;
            final double ALTITUDE_OFFSET_CONSTANT_TWO = 100;
            // A course above the baseline gives a negative offset; for example, 1000 ft above at
            // 200 yards gives -1000 * 200 * 0.0012 / 100 = -2.4, which Math.ceil turns into -2.
            altitudeOffset =
                (int)Math.ceil(-elevationChange * distance * ALTITUDE_OFFSET_CONSTANT_ONE
                    / ALTITUDE_OFFSET_CONSTANT_TWO);
        } else {
            // An invalid course elevation yields -500 whatever the baseline or distance.
            altitudeOffset = -500;
        }
    }

    /**
     * @param elevationDiffInFeet
     *            in unit of feet
     * @param courseLocation
     *            cannot be null
     * @param startingPointLocation
     */
    public void computeElevationOffset(
        double elevationDiffInFeet,
        Location courseLocation,
        Location startingPointLocation) {
        Preconditions.checkNotNull(courseLocation);
        Preconditions.checkNotNull(startingPointLocation);

        // 9.99999999E08 marks an invalid elevation
        if (elevationDiffInFeet == 9.99999999E08
            && courseLocation.getElevation() != 9.99999999E08
            && startingPointLocation.getElevation() != 9.99999999E08) {
            // The difference is derived only when the manual value is the sentinel and both
            // elevations are real. It is starting point minus course, so a starting point higher
            // than the course gives a positive difference.
            elevationDiffInFeet =
                startingPointLocation.getElevation() - courseLocation.getElevation();
        }
        // If the difference is still the sentinel, the offset is -500; otherwise the feet are
        // converted by GeoMath.feetToYards and rounded up, so negative fractions move toward zero.
        if (elevationDiffInFeet == 9.99999999E08) {
            elevationOffset = -500;
        } else {
            elevationOffset = (int)Math.ceil(GeoMath.feetToYards(elevationDiffInFeet));
        }
    }

    /**
     * @param courseLocation
     *            cannot be null
     * @param startingPointLocation
     * @param weatherCondition
     *            can be null
     */
    public void computeRainSnowOffset(
        Location courseLocation,
        Location startingPointLocation,
        WeatherCondition weatherCondition) {
        // Unit: yards
        float distance = 0;
        // No weather, or weather that is neither rain nor snow per Weather.isRain and isSnow,
        // yields -500 without measuring distance; sleet is in neither group.
        if (weatherCondition != null
            && (weatherCondition.getWeather().isRain() || weatherCondition.getWeather().isSnow())) {
            distance = PlayUtil.getDistanceInYards(courseLocation, startingPointLocation, 0);
            // Each band includes its lower bound; for example, 100 yards falls in [75, 125) and
            // gives 3, exactly 125 gives 5, 200 gives 8 and 275 or more gives 17.
            if (distance < 25) {
                rainSownOffset = 0;
            } else if (distance < 50) {
                rainSownOffset = 1;
            } else if (distance < 75) {
                rainSownOffset = 2;
            } else if (distance < 125) {
                rainSownOffset = 3;
            } else if (distance < 175) {
                rainSownOffset = 5;
            } else if (distance < 225) {
                rainSownOffset = 8;
            } else if (distance < 275) {
                rainSownOffset = 12;
            } else {
                rainSownOffset = 17;
            }
        } else {
            rainSownOffset = -500;
        }
    }

    /**
     * @param temperatureInF
     *            in unit of F
     * @param courseLocation
     *            cannot be null
     * @param startingPointLocation
     * @param weatherCondition
     *            can be null
     */
    public void computeTemperatureOffset(
        double temperatureInF,
        Location courseLocation,
        Location startingPointLocation,
        WeatherCondition weatherCondition) {
        Preconditions.checkNotNull(courseLocation);
        Preconditions.checkNotNull(startingPointLocation);

        // -500 is the manual "not set" value. The weather's temperature replaces it only when
        // weather is present, and if that is also -500 the offset is -500.
        if (temperatureInF == -500 && weatherCondition != null) {
            temperatureInF = weatherCondition.getTemperatureInF();
        }
        if (temperatureInF == -500) {
            temperatureOffset = -500;
            return;
        }

        final float OFFSET_CONSTANT_ZERO = 0.0F;
        final float OFFSET_CONSTANT_ONE = 0.015F;
        final float OFFSET_CONSTANT_TWO = 0.03F;
        final float OFFSET_CONSTANT_THREE = 0.05F;
        final float OFFSET_CONSTANT_FOUR = 0.08F;
        final float OFFSET_CONSTANT_FIVE = 0.12F;
        final float OFFSET_CONSTANT_SIX = -0.01F;
        final float OFFSET_CONSTANT_SEVEN = -0.02F;
        final float OFFSET_CONSTANT_EIGHT = -0.03F;
        final float OFFSET_CONSTANT_NINE = -0.04F;

        // Each threshold is a strict less-than test, so 25°F falls in the 0.08 band. Colder bands
        // add yards, 65 up to 75°F adds nothing, and 75°F and above subtract.
        float standardDistance = PlayUtil.getDistanceInYards(courseLocation, startingPointLocation, 0);
        float m25 = 25;
        float m35 = 35;
        float m45 = 45;
        float m55 = 55;
        float m65 = 65;
        float m75 = 75;
        float m85 = 85;
        float m95 = 95;
        float m105 = 105;
        int temperatureOffsetValue = 0;
        if (temperatureInF < m25) {
            // For example, 40°F at 150 yards gives ceil(0.05 * 150) = ceil(7.5) = 8, and 80°F
            // gives ceil(-0.01 * 150) = ceil(-1.5) = -1.
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_FIVE * standardDistance);
        } else if (temperatureInF < m35) {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_FOUR * standardDistance);
        } else if (temperatureInF < m45) {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_THREE * standardDistance);
        } else if (temperatureInF < m55) {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_TWO * standardDistance);
        } else if (temperatureInF < m65) {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_ONE * standardDistance);
        } else if (temperatureInF < m75) {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_ZERO * standardDistance);
        } else if (temperatureInF < m85) {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_SIX * standardDistance);
        } else if (temperatureInF < m95) {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_SEVEN * standardDistance);
        } else if (temperatureInF < m105) {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_EIGHT * standardDistance);
        } else {
            temperatureOffsetValue = (int)Math.ceil(OFFSET_CONSTANT_NINE * standardDistance);
        }
        temperatureOffset = temperatureOffsetValue;
    }

    /**
     * @param windDegree
     *            in unit of degree, default is -9999
     * @param windSpeedInMPH
     *            in unit of mph, default is -500
     * @param courseLocation
     *            cannot be null
     * @param startingPointLocation
     * @param weatherCondition
     *            can be null
     */
    public void computeWindOffset(
        double windDegree,
        double windSpeedInMPH,
        Location courseLocation,
        Location startingPointLocation,
        WeatherCondition weatherCondition) {
        Preconditions.checkNotNull(courseLocation);
        Preconditions.checkNotNull(startingPointLocation);

        if (weatherCondition != null) {
            // Degree and speed fall back independently, so a manual degree can combine with the
            // weather's wind speed and vice versa.
            if (windDegree == Wind.WindDirection.EMPTY_WIND_DEGREES) {
                windDegree = weatherCondition.getWind().getDegree();
            }
            if (windSpeedInMPH == -500) {
                windSpeedInMPH = weatherCondition.getWind().getSpeedInMPH();
            }
        }
        // If either value is still its sentinel after the fallback, the wind offset is -500.
        if (windDegree == Wind.WindDirection.EMPTY_WIND_DEGREES || windSpeedInMPH == -500) {
            windOffset = -500;
            return;
        }

        // Unit: MPH
        double windSpeedInMph = windSpeedInMPH;

        double windDirection = windDegree;
        // Opposite of the given wind degree
        windDirection = to360(windDirection - 180);
        // This is the initial bearing from the course location toward the starting point, brought
        // into the same 0 to 360 form as the reversed wind direction.
        double windAngle =
            GeoUtil.initialBearing(courseLocation.geoPoint(), startingPointLocation.geoPoint());
        windAngle = to360(windAngle);
        // Only this normalized difference selects the factor below; the absolute directions do not
        // matter beyond it.
        double windAngleDiff = windDirection - windAngle;
        windAngleDiff = to360(windAngleDiff);

        final double OFFSET_CONSTANT_ONE = 0.5;
        final double OFFSET_CONSTANT_TWO = 0.25;
        final double OFFSET_CONSTANT_THREE = 0.75;
        final double OFFSET_CONSTANT_FOUR = 1;
        final double OFFSET_CONSTANT_FIVE = 3;
        final double OFFSET_CONSTANT_SIX = 3.25;
        final double OFFSET_CONSTANT_SEVEN = 1.75;
        final double OFFSET_CONSTANT_EIGHT = 1.5;
        final double OFFSET_CONSTANT_COMMON_ONE = 100;
        final double OFFSET_CONSTANT_COMMON_TWO = 180.0;
        final double OFFSET_CONSTANT_COMMON_THREE = 90.0;

        double windAngleDiffFactor = 0;

        // The eight linear pieces join into a continuous curve. It is -0.5 at 0 and 360, -0.25 at
        // 45 and 315, 0.25 at 90 and 270, 0.5 at 135 and 225, and peaks at 1 at 180, so it is
        // symmetric about 180.
        if (windAngleDiff <= 45) {
            // 0-45
            windAngleDiffFactor = (windAngleDiff / OFFSET_CONSTANT_COMMON_TWO) - OFFSET_CONSTANT_ONE;
        } else if (windAngleDiff <= 90) {
            // 45-90
            windAngleDiffFactor = (windAngleDiff / OFFSET_CONSTANT_COMMON_THREE) - OFFSET_CONSTANT_THREE;
        } else if (windAngleDiff <= 135) {
            // (90-135)
            windAngleDiffFactor = (windAngleDiff / OFFSET_CONSTANT_COMMON_TWO) - OFFSET_CONSTANT_TWO;
        } else if (windAngleDiff <= 180) {
            // (135-180)
            windAngleDiffFactor = (windAngleDiff / OFFSET_CONSTANT_COMMON_THREE) - OFFSET_CONSTANT_FOUR;
        } else if (windAngleDiff <= 225) {
            // (180-225)
            windAngleDiffFactor =
                -(windAngleDiff / OFFSET_CONSTANT_COMMON_THREE) + OFFSET_CONSTANT_FIVE;
        } else if (windAngleDiff <= 270) {
            // (225-270)
            windAngleDiffFactor =
                -(windAngleDiff / OFFSET_CONSTANT_COMMON_TWO) + OFFSET_CONSTANT_SEVEN;
        } else if (windAngleDiff <= 315) {
            // 270-315
            windAngleDiffFactor =
                -(windAngleDiff / OFFSET_CONSTANT_COMMON_THREE) + OFFSET_CONSTANT_SIX;
        } else {
            // (315-360)
            windAngleDiffFactor =
                -(windAngleDiff / OFFSET_CONSTANT_COMMON_TWO) + OFFSET_CONSTANT_EIGHT;
        }

        // The factor is scaled by speed / 100 and by distance. For example, 10 mph at 150 yards
        // gives 1 * 10 / 100 * 150 = 15 at a difference of 180, and ceil(-7.5) = -7 at a
        // difference of 0.
        windOffset =
            (int)Math.ceil(windAngleDiffFactor * windSpeedInMph / OFFSET_CONSTANT_COMMON_ONE
                * PlayUtil.getDistanceInYards(courseLocation, startingPointLocation, 0));
    }

    /**
     * The getters return the stored yards, or -500, as last set by the matching compute method;
     * nothing is recomputed on read.
     */
    public int getAltitudeOffset() {
        return altitudeOffset;
    }

    public int getElevationOffset() {
        return elevationOffset;
    }

    public int getRainSownOffset() {
        return rainSownOffset;
    }

    public int getTemperatureOffset() {
        return temperatureOffset;
    }

    public int getWindOffset() {
        return windOffset;
    }

}
