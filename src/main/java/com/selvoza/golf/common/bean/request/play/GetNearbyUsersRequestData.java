/*
 * Request for users near a point, encrypted with the user key, which exposes its point through
 * WithUserGeoPoint. The constructor and setGeoPoint apply the same two checks, null first and then
 * availability, so the stored point stays non-null and available after any public call. validate
 * repeats both checks when the request is validated.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_22)
public class GetNearbyUsersRequestData extends ApiRequestData implements WithUserGeoPoint {

    private GeoPoint geoPoint;

    public GetNearbyUsersRequestData(GeoPoint geoPoint) {
        Preconditions.checkNotNull(geoPoint);
        Preconditions.checkArgument(geoPoint.isAvailable());

        this.geoPoint = geoPoint;
    }

    @Override
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    /**
     * Replacing the point follows the constructor's rules: a null point throws
     * NullPointerException before availability is checked, and when either check fails the old
     * point is kept.
     */
    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        Preconditions.checkNotNull(geoPoint);
        Preconditions.checkArgument(geoPoint.isAvailable());

        this.geoPoint = geoPoint;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("geoPoint", geoPoint);
        Validator.checkArgument("geoPoint is not valid", geoPoint.isAvailable());
    }

}
