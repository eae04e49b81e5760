/*
 * Request for a recommended round to play, carrying an optional geo point and a local round id.
 * Both are set through setters, and validate accepts any values, including nulls.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_11_7)
@Encryption(Encryption.Type.AES_USER)
public class GetRecommendedPlayingRoundRequestData extends ApiRequestData implements
        WithUserGeoPoint {

    private GeoPoint geoPoint;

    private LocalRoundId localRoundId;

    /**
     * Implements WithUserGeoPoint, so code written against that interface can read and replace the
     * point.
     */
    @Override
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setLocalRoundId(LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
    }

    /**
     * Adds no checks, so either field may be missing when the request is handled.
     */
    @Override
    public void validate() {
    }
}
