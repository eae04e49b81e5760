/*
 * Request for recommended club cards near the caller's location.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_12)
public class GetRecommendedClubCards3RequestData extends ApiRequestData implements WithUserGeoPoint {
    private static final long serialVersionUID = 1L;

    private GeoPoint geoPoint;
    /**
     * Has its own Since value and defaults to false when the setter is never called.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_13)
    private boolean forHomeClub;

    @Override
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public boolean isForHomeClub() {
        return forHomeClub;
    }

    public void setForHomeClub(boolean value) {
        forHomeClub = value;
    }

    /**
     * Overrides the WithUserGeoPoint setter, so the location can be filled in after construction.
     */
    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    @Override
    public void validate() {
    }
}
