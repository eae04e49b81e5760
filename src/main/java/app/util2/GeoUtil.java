package app.util2;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.WithLongitudeLatitude;

@Server
public class GeoUtil {

    /**
     * @return the central angle in <b>radians</b>
     */
    static double centralAngle(WithLongitudeLatitude begin, WithLongitudeLatitude end) {
        // The haversine helper expects radians, so every coordinate is converted first.
        double lat1 = Math.toRadians(begin.getLatitude());
        double lon1 = Math.toRadians(begin.getLongitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double lon2 = Math.toRadians(end.getLongitude());
        return haversineAngle(lat1, lon1, lat2, lon2);
    }

    /** The distance in meters, or defaultValue when either point is missing or unknown. */
    public static double distanceOrDefault(GeoPoint begin, GeoPoint end, double defaultValue) {
        return GeoPoint.isAvailable(begin) && GeoPoint.isAvailable(end) ? distanceMeters(begin, end) : defaultValue;
    }

    public static double distanceMeters(WithLongitudeLatitude begin, WithLongitudeLatitude end) {
        double angle = centralAngle(begin, end);
        // Arc length is angle times radius, e.g. an angle of 0.001 rad gives about 6371 m.
        return angle * 6.371009E06;
    }

    /**
     * @return the initial bearing in range of [-180, 180] degrees. See {@link app.util2.GeoMath#wrapIntoRange(double, double, double)}
     *         for details.
     */
    public static double initialBearing(WithLongitudeLatitude begin, WithLongitudeLatitude end) {
        double lat1 = Math.toRadians(begin.getLatitude());
        double lon1 = Math.toRadians(begin.getLongitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double lon2 = Math.toRadians(end.getLongitude());
        double deltaLon = lon2 - lon1;

        double y = Math.sin(deltaLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLon);

        // atan2 yields the bearing from north towards east in radians; wrapping keeps the degrees
        // inside [-180, 180].
        double bearing = Math.atan2(y, x);
        return GeoMath.wrapIntoRange(Math.toDegrees(bearing), -180.0, 180.0);
    }

    /**
     * @param distance in meters
     * @param bearing  in degrees
     * @return the geo point at given {@code distance} and {@code bearing} from {@code begin}
     */
    public static GeoPoint destinationPoint(WithLongitudeLatitude begin, double distance, double bearing) {
        // Uses the same radius as distanceMeters, so 6371.009 m becomes 0.001 rad.
        double angularDistance = distance / 6.371009E06;
        double beta = Math.toRadians(bearing);
        double lat = Math.toRadians(begin.getLatitude());
        double lon = Math.toRadians(begin.getLongitude());

        double sinAngle = Math.sin(angularDistance);
        double cosAngle = Math.cos(angularDistance);
        double sinLat = Math.sin(lat);
        double cosLat = Math.cos(lat);

        double sin = cosAngle * sinLat + sinAngle * cosLat * Math.cos(beta);
        double deltaLon = Math.atan2(sinAngle * cosLat * Math.sin(beta), cosAngle - sinLat * sin);

        // GeoPoint takes longitude first. The longitude is not wrapped, so crossing the
        // antimeridian can give values beyond ±180.
        return new GeoPoint(Math.toDegrees(lon + deltaLon),
                Math.toDegrees(Math.asin(sin)));
    }

    /**
     * Calculates the central angle between two locations using the haversine formula.
     *
     * @param lat1 latitude of first location, in <b>radians</b>
     * @param lon1 longitude of first location, in <b>radians</b>
     * @param lat2 latitude of second location, in <b>radians</b>
     * @param lon2 longitude of second location, in <b>radians</b>
     * @return the central angle in <b>radians</b>
     */
    private static double haversineAngle(double lat1, double lon1, double lat2, double lon2) {
        double dLon = lon1 - lon2;
        double h = GeoMath.haversineDistance(lat1, lat2, dLon);
        return GeoMath.haversineCentral(h);
    }

    public static GeoPoint midpoint(GeoPoint begin, GeoPoint end) {
        double beginLatitude = begin.getLatitude();
        double endLatitude = end.getLatitude();
        double beginLongitude = begin.getLongitude();
        double endLongitude = end.getLongitude();
        // Plain average of the coordinates, not the great-circle midpoint.
        double middleLatitude = (beginLatitude + endLatitude) / 2.0;
        double middleLongitude = 0;
        // longitudes of opposite signs with a positive begin more than 180 degrees apart are shifted by 180 degrees
        if (beginLongitude * endLongitude >= 0 || beginLongitude < 0 || beginLongitude - endLongitude <= 180) {
            middleLongitude = (beginLongitude + endLongitude) / 2.0;
        } else if (beginLongitude > 0) {
            // Example: 170 and -160 sum to 10, giving 5 - 180 = -175. For 170 and -170 the sum is
            // 0, giving 0 + 180 = 180.
            middleLongitude = (beginLongitude + endLongitude) / 2.0 + (beginLongitude + endLongitude > 0 ? -180 : 180);
        }
        return new GeoPoint(middleLongitude, middleLatitude);
    }

    public static double distanceInMeters(WithLongitudeLatitude begin, WithLongitudeLatitude end) {
        return distanceMeters(begin, end);
    }
}
