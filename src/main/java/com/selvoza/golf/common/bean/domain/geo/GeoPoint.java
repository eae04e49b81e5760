package com.selvoza.golf.common.bean.domain.geo;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * A point given by longitude and latitude in degrees, longitude first. UNKNOWN is the point at
 * longitude 0, latitude 0, which stands for "no location" and is never available.
 */
public final class GeoPoint implements Serializable, WithLongitudeLatitude {

    private static final long serialVersionUID = 1L;

    public static final GeoPoint UNKNOWN = new GeoPoint(0, 0);

    private double longitude;
    private double latitude;

    public GeoPoint(final double longitude, final double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Null-safe: a point is available when both coordinates lie in their ranges and it is not the
     * UNKNOWN point.
     */
    public static boolean isAvailable(final GeoPoint geoPoint) {
        return geoPoint != null && isAvailable(geoPoint.longitude, geoPoint.latitude);
    }

    public static boolean isAvailable(final double longitude, final double latitude) {
        return isValid(longitude, latitude) && !isUnknown(longitude, latitude);
    }

    private static boolean isValid(final double longitude, final double latitude) {
        return longitude >= -180 && longitude <= 180 && latitude >= -90 && latitude <= 90;
    }

    private static boolean isUnknown(final double longitude, final double latitude) {
        return longitude == UNKNOWN.longitude && latitude == UNKNOWN.latitude;
    }

    public boolean isAvailable() {
        return isAvailable(longitude, latitude);
    }

    /**
     * Both coordinates lie in their ranges; UNKNOWN is valid in this sense.
     */
    public boolean isValid() {
        return isValid(longitude, latitude);
    }

    /**
     * Has the coordinates of UNKNOWN.
     */
    public boolean isUnKnown() {
        return isUnknown(longitude, latitude);
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        final GeoPoint rhs = (GeoPoint) o;
        return Double.compare(longitude, rhs.longitude) == 0 && Double.compare(latitude, rhs.latitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(longitude, latitude);
    }

    @Override
    public String toString() {
        return longitude + "," + latitude;
    }
}
