/*
 * Request for the caller's own league2 list. It carries only an optional GeoPoint, read and
 * written through the WithUserGeoPoint interface, and its validate step checks nothing.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class GetMyLeague2sRequestData extends ApiRequestData implements WithUserGeoPoint {

    private static final long serialVersionUID = 1L;

    /**
     * The geoPoint field has a later client version tag than the class, and it may stay null
     * because validate does not require it.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private GeoPoint geoPoint;

    @Override
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    @Override
    public void validate() {
    }

    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

}
