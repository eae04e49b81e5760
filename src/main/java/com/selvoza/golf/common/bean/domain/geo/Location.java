/*
 * A longitude/latitude point with an elevation, exposed through WithLongitudeLatitude.
 * Availability and validation look only at longitude and latitude: isAvailable wraps them in a
 * GeoPoint and defers to GeoPoint.isAvailable, and validate applies it to this instance.
 */
package com.selvoza.golf.common.bean.domain.geo;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

/**
 * A geographic location.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class Location implements Serializable, Validatable, WithLongitudeLatitude {

    private static final long serialVersionUID = 1L;

    public static final double INVALID_ELEVATION = 9.99999999E08;

    private double longitude;
    private double latitude;
    private double elevation;

    public Location(final double longitude, final double latitude, final double elevation) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.elevation = elevation;
    }

    /**
     * Works for any WithLongitudeLatitude, not only Location, and gives false for null rather than
     * throwing. Elevation is never checked.
     */
    public static boolean isAvailable(final WithLongitudeLatitude geo) {
        return geo != null && GeoPoint.isAvailable(new GeoPoint(geo.getLongitude(), geo.getLatitude()));
    }

    /**
     * Builds a fresh GeoPoint on every call, and the elevation is dropped.
     */
    public GeoPoint geoPoint() {
        return new GeoPoint(longitude, latitude);
    }

    public double getElevation() {
        return elevation;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setElevation(final double elevation) {
        this.elevation = elevation;
    }

    @Override
    public void validate() {
        Validator.checkArgument("location's geoPoint is not available", isAvailable(this));
    }

}
