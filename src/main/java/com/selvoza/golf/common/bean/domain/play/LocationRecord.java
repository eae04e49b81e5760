/*
 * Pairs a positive timestamp with a Location and exposes its latitude and longitude through
 * WithLongitudeLatitude by delegating to that location. The constructor rejects bad input with
 * Preconditions. validate applies the Validator checks, which also reach instances that were
 * deserialized without running the constructor.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.geo.WithLongitudeLatitude;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_16_6)
public class LocationRecord implements Serializable, Validatable, WithLongitudeLatitude {
    private long timestamp;
    private Location location;

    /** {@code location} must be available */
    public LocationRecord(long timestamp, Location location) {
        Preconditions.checkArgument(timestamp > 0);
        Preconditions.checkArgument(Location.isAvailable(location));

        this.timestamp = timestamp;
        this.location = location;
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void validate() {
        // These checks run in this order, so a null location is reported before
        // location.validate() would be called on it.
        Validator.checkTimestamp(timestamp);
        Validator.checkNotNull("location", location);
        location.validate();
    }
}
