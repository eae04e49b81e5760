/*
 * Request payload for the explore landing page, carrying only an optional location. Its validate()
 * never rejects the request: a location that is not available is replaced with null, so the
 * request goes ahead without one.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class GetExploreInfoRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private GeoPoint geoPoint;

    public GetExploreInfoRequestData(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    @Override
    public void validate() {
        // Unlike the category request, a bad point is dropped here instead of failing validation.
        if (geoPoint != null && !geoPoint.isAvailable()) {
            geoPoint = null;
        }
    }

}
