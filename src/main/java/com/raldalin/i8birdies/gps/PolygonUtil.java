package com.raldalin.i8birdies.gps;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** Point-in-polygon test on map coordinates. */
final class PolygonUtil {

    private PolygonUtil() {
    }

    /**
     * Whether the point lies inside the closed ring {@code polygon} (even-odd rule). With
     * {@code geodesic} false the edges are straight lines in latitude/longitude, which is how the
     * hole outlines are drawn; with true each edge is first split into short pieces along the
     * great circle.
     */
    static boolean containsLocation(LatLng point, List<LatLng> polygon, boolean geodesic) {
        if (point == null || polygon == null || polygon.size() < 3) {
            return false;
        }
        List<LatLng> ring = geodesic ? densify(polygon) : polygon;
        boolean inside = false;
        int size = ring.size();
        for (int i = 0, j = size - 1; i < size; j = i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)) {
                double crossLng = (b.longitude - a.longitude) * (point.latitude - a.latitude)
                        / (b.latitude - a.latitude) + a.longitude;
                if (point.longitude < crossLng) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    private static List<LatLng> densify(List<LatLng> polygon) {
        List<LatLng> result = new java.util.ArrayList<>();
        int size = polygon.size();
        for (int i = 0; i < size; i++) {
            LatLng from = polygon.get(i);
            LatLng to = polygon.get((i + 1) % size);
            double distance = GeoMath.computeDistance(from, to);
            double heading = GeoMath.computeHeading(from, to);
            int steps = Math.max(1, (int) (distance / 10.0D));
            for (int k = 0; k < steps; k++) {
                result.add(GeoMath.computeOffset(from, distance * k / steps, heading));
            }
        }
        return result;
    }
}
