/*
 * Request for the first playing home page, carrying the caller's geo point. validate adds no
 * checks, so a null point passes.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_13_10)
@Encryption(Encryption.Type.AES_USER)
public class GetPlayingHomePageRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private GeoPoint geoPoint;

    public GetPlayingHomePageRequestData(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    /**
     * Nothing is checked, so the geo point given to the constructor may be null.
     */
    @Override
    public void validate() {
    }
}
