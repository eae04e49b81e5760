package app.elevation;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.util.List;

/**
 * Point-in-polygon test for polygons given by latitude/longitude vertices.
 *
 */
public class PolygonContains {

    /**
     * @param vertices A complete list of vertices of a closed polygon
     * @param latRadians True to use tangent-based interpolation to compute latitude at a given longitude
     */
    public static boolean containsPoint(double latDegree, double lngDegree, List<GeoPoint> vertices, boolean latRadians) {
        // An empty list contains nothing. Edges run from the last vertex to the first and then
        // between neighbors, so the closing edge is implicit. A repeated first vertex only adds a
        // zero-length edge, and such an edge never counts as a crossing.
        int len = vertices.size();
        if (len == 0) return false;
        double toLat = Math.toRadians(latDegree);
        double toLng = Math.toRadians(lngDegree);

        GeoPoint lastPoint = vertices.get(len-1);
        double lastLat = Math.toRadians(lastPoint.getLatitude());
        double lastLng = Math.toRadians(lastPoint.getLongitude());

        boolean inside = false;
        for (GeoPoint point : vertices) {
            // Longitudes are taken relative to the edge start and wrapped into [-pi, pi), so edges
            // that cross the antimeridian work.
            double toDLng = GeoMath.wrapAngle(toLng-lastLng, -Math.PI, Math.PI);
            // A query point exactly on a vertex counts as inside. Only exact equality is checked
            // here.
            if (toLat == lastLat && toDLng == 0) return true;

            double lat = Math.toRadians(point.getLatitude());
            double lng = Math.toRadians(point.getLongitude());
            boolean quad2 = rayCrossesEdge(lastLat, lat, GeoMath.wrapAngle(lng-lastLng, -Math.PI, Math.PI), toLat, toDLng, latRadians);
            lastLat = lat;
            lastLng = lng;

            // Even-odd rule: each crossed edge flips the result.
            if (quad2) inside = !inside;
        }
        return inside;
    }

    public static boolean containsGeoPoint(GeoPoint queryPoint, List<GeoPoint> vertices, boolean latRadians) {
        return containsPoint(queryPoint.getLatitude(), queryPoint.getLongitude(), vertices, latRadians);
    }

    /**
     * @param fromLat latitude of the edge starting point
     * @param toLat latitude of the edge ending point
     * @param spanLng delta longitude of the edge
     * @param ptLat latitude of the query point
     * @param ptLng delta longitude of the query point
     */
    private static boolean rayCrossesEdge(
            double fromLat, double toLat,
            double spanLng, double ptLat, double ptLng,
            boolean useTangent) {
        boolean crossing;
        // The edge counts only when the query longitude lies in the half-open range [0, span) or
        // [span, 0). This way a vertex shared by two edges is counted once, and a zero-span edge
        // never passes, which keeps the division further down from dividing by zero.
        if (ptLng >= 0 && ptLng >= spanLng || ptLng < 0 && ptLng < spanLng) {
            crossing = false;
        } else if (ptLat <= -Math.PI / 2) {
            // Near a pole
            crossing = false;
        } else if (fromLat <= -Math.PI / 2 || toLat <= -Math.PI / 2 || fromLat >= Math.PI / 2 || toLat >= Math.PI / 2) {
            // Starts or ends at a pole
            crossing = false;
        } else if (spanLng <= -Math.PI) {
            // An edge spanning exactly half the globe has no defined direction, so it is skipped.
            crossing = false;
        } else {
            double latCrossPt = ((spanLng - ptLng) * fromLat + toLat * ptLng) / spanLng; // edge latitude linearly interpolated at the query longitude
            // In one hemisphere the curved edge lies at or poleward of the linear estimate, so
            // that estimate settles these cases without the curve test.
            if (fromLat >= 0 && toLat >= 0 && ptLat < latCrossPt) {
                // both points on the northern hemisphere and the query point below the edge
                crossing = false;
            } else if (fromLat <= 0 && toLat <= 0 && ptLat >= latCrossPt) {
                // both points on the southern hemisphere and the query point above the edge
                crossing = true;
            } else if (ptLat >= Math.PI / 2) {
                // A query point at the north pole counts as a crossing.
                crossing = true;
            } else if (useTangent) {
                // With the tangent option, edges follow great circles. Otherwise they are treated
                // as rhumb lines, which are straight in Mercator y.
                crossing = Math.tan(ptLat) >= interpolateTanLat(fromLat, toLat, spanLng, ptLng);
            } else {
                // projecting latitude to Mercator y
                crossing = GeoMath.mercatorY(ptLat) >= interpolateMercatorLat(fromLat, toLat, spanLng, ptLng);
            }
        }
        return crossing;
    }

    /**
     * Interpolates the Mercator y of the edge at the given delta longitude.
     */
    private static double interpolateMercatorLat(double fromLat, double toLat, double spanLng, double atDeltaLng) {
        double sign1 = GeoMath.mercatorY(fromLat) * (spanLng - atDeltaLng);
        double sign2 = GeoMath.mercatorY(toLat) * atDeltaLng;
        return (sign1 + sign2) / spanLng;
    }

    private static double interpolateTanLat(double fromLat, double toLat, double spanLng, double atDeltaLng) {
        // Along a great circle, tan(latitude) is a sinusoid in longitude, so the weights use sines
        // of the longitude offsets.
        double sign1 = Math.tan(fromLat) * Math.sin(spanLng-atDeltaLng);
        double sign2 = Math.tan(toLat) * Math.sin(atDeltaLng);
        return (sign1 + sign2) / Math.sin(spanLng);
    }

}
