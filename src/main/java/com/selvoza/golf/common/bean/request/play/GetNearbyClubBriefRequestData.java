/*
 * Request for a club brief near a point, optionally within a chosen radius, encrypted with the
 * user key. The point must be non-null and available both when the request is built and when it is
 * validated. The radius is checked only in validate.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_31)
public class GetNearbyClubBriefRequestData extends ApiRequestData {
    /**
     * Public default radius; this class never applies it itself, so radiusInMeters stays 0 unless
     * setRadiusInMeters is called.
     */
    public static final int RADIUS_IN_METERS = 5000;

    /**
     * Upper bound used by validate; a radius equal to this value is accepted.
     */
    public static final int MAX_RADIUS_IN_METERS = 50000; // inclusive

    private GeoPoint geoPoint;

    /**
     * Since 15.6
     */
    @Since(clientVersion = ClientVersion.VERSION_15_6)
    private int radiusInMeters;

    public GetNearbyClubBriefRequestData(GeoPoint geoPoint) {
        Preconditions.checkNotNull(geoPoint);
        Preconditions.checkArgument(geoPoint.isAvailable());

        this.geoPoint = geoPoint;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public int getRadiusInMeters() {
        return radiusInMeters;
    }

    public void setRadiusInMeters(int radiusInMeters) {
        this.radiusInMeters = radiusInMeters;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("geoPoint", geoPoint);
        Validator.checkArgument("geoPoint is not available", geoPoint.isAvailable());
        // The accepted range is 0 to 50000 inclusive: -1 fails here, 50001 fails on the next line,
        // and 0, the value when the setter is never called, passes both checks.
        Validator.checkArgument("invalid radiusInMeters", radiusInMeters >= 0);
        Validator.checkArgument("radiusInMeters out of limit", radiusInMeters <= MAX_RADIUS_IN_METERS);
    }
}
