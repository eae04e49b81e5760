/*
 * Spherical-earth helpers for great-circle distance, initial bearing, forward destination and its
 * inverse, plus a Web Mercator projection. Distance goes through centralAngle, which converts
 * degrees to radians and hands the haversine step to GeoMath, then scales by the fixed radius.
 * destinationPoint and latitudeCrossingPoint use that same radius, so one undoes the other. Both
 * point-returning methods build GeoPoint with longitude first.
 */
package app.elevation;

import android.util.Pair;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

public class GeoMath2 {
    private static final double EARTH_RADIUS_IN_METERS = 6371009.0d;
    static double centralAngle(GeoPoint point1, GeoPoint point2) {
        return centralAngleRadians(Math.toRadians(point1.getLatitude()),
                Math.toRadians(point1.getLongitude()), Math.toRadians(point2.getLatitude()),
                Math.toRadians(point2.getLongitude()));
    }

    private static double centralAngleRadians(double latRadians1, double longRadians1,
                                             double latRadians2, double longRadians2) {
        return GeoMath.haversineToAngle(GeoMath.havCentralAngle(latRadians1, latRadians2,
                longRadians1 - longRadians2));
    }

    public static double distanceMeters(GeoPoint point1, GeoPoint point2) {
        // The central angle in radians times the radius gives the arc length; an angle of 0.001
        // rad is about 6371 m.
        return centralAngle(point1, point2) * EARTH_RADIUS_IN_METERS;
    }

    public static double bearingDegrees(GeoPoint point1, GeoPoint point2) {
        double lat1 = Math.toRadians(point1.getLatitude());
        double lon1 = Math.toRadians(point1.getLongitude());
        double lat2 = Math.toRadians(point2.getLatitude());
        double lon2 = Math.toRadians(point2.getLongitude());
        double dLon = lon2 - lon1;

        // These are the initial-bearing terms. From (0,0) to (0,1), y is sin(1°) and x is 0, so
        // atan2 gives 90 degrees, due east.
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = (Math.cos(lat1) * Math.sin(lat2) -
                Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon));

        // the result
        double bearing = Math.atan2(y, x);

        // convert to degrees and normalize [-180, 180)
        bearing = GeoMath.wrapAngle(Math.toDegrees(bearing), -180.0, 180.0);
        return bearing;
    }

    /*Mercator projection. */
    public static Pair<Double, Double> toWebMercator(double lon, double lat){
        // Both axes use the radius 6378137, not EARTH_RADIUS_IN_METERS. Latitude 0 gives y = 0,
        // and y grows without bound as latitude nears ±90.
        double x = lon * Math.PI / 180 * 6378137;
        double y = Math.log(Math.tan(Math.PI / 4.0 + lat * Math.PI / 180 / 2.0)) * 6378137;
        return new Pair<>(x, y);
    }

    /*Get the destination point after going straight a distance with specified bearing. */
    public static GeoPoint destinationPoint(GeoPoint point, double distanceMeters, double bearingDegrees) {
        // δ is the angular distance. The result has sinφ2 = tmp and a longitude change of atan2(y,
        // x); the longitude is not wrapped afterwards.
        double δ = distanceMeters / EARTH_RADIUS_IN_METERS;
        double θ = Math.toRadians(bearingDegrees);
        double φ1 = Math.toRadians(point.getLatitude());
        double λ1 = Math.toRadians(point.getLongitude());
        double cosδ = Math.cos(δ);
        double sinδ = Math.sin(δ);
        double sinφ1 = Math.sin(φ1);
        double sinδcosφ1 = sinδ * Math.cos(φ1);
        double tmp = cosδ * sinφ1 + Math.cos(θ) * sinδcosφ1;
        double y = sinδcosφ1 * Math.sin(θ);
        double x = cosδ - sinφ1 * tmp;
        double λ2 = λ1 + Math.atan2(y, x);
        double φ2 = Math.asin(tmp);
        return new GeoPoint(Math.toDegrees(λ2), Math.toDegrees(φ2));
    }

    /*Solves for a latitude in [-90°, 90°] from the given distance and bearing; returns null when there is none. */
    public static GeoPoint latitudeCrossingPoint(GeoPoint point, double distanceMeters, double bearingDegrees) {
        double θ = Math.toRadians(bearingDegrees);
        double δ = distanceMeters / EARTH_RADIUS_IN_METERS; // walking angle in radians.
        double c0 = Math.cos(δ);
        double c1 = Math.sin(δ) * Math.cos(θ);
        double c2 = Math.sin(δ) * Math.sin(θ);
        double sph0 = Math.sin(Math.toRadians(point.getLatitude()));
        double c0Squared = c0 * c0;
        double c1Squared = c1 * c1;
        // N and E stand for cos and sin of the unknown start latitude φ0 in sin(lat) = c0·sinφ0 +
        // c1·cosφ0. D is the discriminant of the resulting quadratic in N. A negative D means no
        // start latitude reaches the target latitude at this distance and bearing.
        double D = c1Squared * c0Squared + c0Squared * c0Squared - c0Squared * sph0 * sph0;
        if (D < 0) {
            return null;
        }
        double c1Sph0 = c1 * sph0;
        double denominator = c0Squared + c1Squared;
        // With δ = 0, c0 is 1 and c1 = c2 = 0. Then N = cos(lat) and E = sin(lat), so the method
        // returns the input point unchanged.
        double N = (c1Sph0 + Math.sqrt(D)) / denominator;
        double E = (sph0 - c1 * N) / c0;
        double ph0 = Math.atan2(E, N);
        // fall back to the other root when the first one is out of range
        if (ph0 < -Math.PI / 2 || ph0 > Math.PI / 2) {
            ph0 = Math.atan2(E, (c1Sph0 - Math.sqrt(D)) / denominator);
        }
        if (!(ph0 < -Math.PI / 2) && !(ph0 > Math.PI / 2)) {
            // From φ0 it subtracts the longitude change that destinationPoint would add. The
            // result is therefore the point from which that walk arrives at the given point.
            double lam = Math.toRadians(point.getLongitude())
                    - Math.atan2(c2, c0 * Math.cos(ph0) - c1 * Math.sin(ph0));
            return new GeoPoint(Math.toDegrees(lam), Math.toDegrees(ph0));
        }
        return null;
    }
}
