package app.elevation;

/**
 * Static math helper functions.
 *
 */
class GeoMath {
    /**
     * Converts the haversine function of an angle to the angle itself. For example, {@code haversineToAngle(0.5)} equals {@code Math.PI * 0.5}.
     */
    static double haversineToAngle(double h) {
        // Expects h in [0, 1]; a negative h gives NaN from the square root.
        return 2.0 * Math.asin(Math.sqrt(h));
    }

    /**
     * @return haversine(x) = sin(x/2) * sin(x/2) = (1-cos(x))/2
     */
    static double haversine(double x) {
        double sin = Math.sin(x * 0.5);
        return sin * sin;
    }

    /**
     * @return haversine(lat1-lat2) + cos(lat1)cos(lat2) haversine(lng1-lng2)
     */
    static double havCentralAngle(double lat1, double lat2, double dLng) {
        // All angles are in radians. The result is the haversine of the central angle, so pass it
        // to haversineToAngle to get the angle itself.
        return haversine(lat1 - lat2) + haversine(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    /**
     * @return the mercator function of latitude: log(tan(x/2 + pi/4)).
     */
    static double mercatorY(double lat) {
        // Grows without bound as lat nears plus or minus pi/2.
        return Math.log(Math.tan(0.5 * lat + 0.25 * Math.PI));
    }

    /**
     * @return the given number modulo {@code m};
     * (e.g. floorMod(5.5, 2.0) = 1.5 and floorMod(-0.5, 2.0) = 1.5)
     */
    static double floorMod(double x, double m) {
        // Java's % keeps the sign of x, so adding m and taking % again maps the result into [0, m)
        // for a positive m.
        return ((x % m) + m) % m;
    }

    /**
     * @return the given number plus/minus an integer multiple of {@code max-min}
     * such that the returned value is within [{@code min, max}).
     */
    static double wrapAngle(double angle, double min, double max) {
        // Values already in range are returned untouched. For example, 3*pi/2 in [-pi, pi) wraps
        // to -pi/2.
        return min <= angle && angle < max ?
                angle :
                floorMod(angle - min, max - min) + min;
    }
}
