package com.raldalin.i8birdies.gps;

import com.google.android.gms.maps.model.LatLng;

import app.elevation.LatLngGeoUtils;

/**
 * Geodesic helpers on map LatLngs for the scoring GPS screen: distances in meters, headings in
 * degrees clockwise from north.
 */
final class GeoMath {

    private GeoMath() {
    }

    static double computeDistance(LatLng from, LatLng to) {
        return LatLngGeoUtils.distanceBetween(from, to);
    }

    static double computeHeading(LatLng from, LatLng to) {
        return LatLngGeoUtils.bearingBetween(from, to);
    }

    /** The point reached from {@code from} after {@code distance} meters at {@code heading}. */
    static LatLng computeOffset(LatLng from, double distance, double heading) {
        return LatLngGeoUtils.offsetLatLng(from, distance, heading);
    }

    /**
     * The point reached from {@code from} after {@code distance} meters at {@code heading}; the
     * screen passes its start point again as {@code origin}, and the offset is taken from it.
     */
    static LatLng computeOffsetFrom(LatLng from, double distance, double heading, LatLng origin) {
        return computeOffset(origin, distance, heading);
    }
}
