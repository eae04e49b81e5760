/*
 * Request carrying only an optional user geo point, which is read and replaced through the
 * WithUserAvailableGeoPoint getter and setter rather than set by a constructor.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserAvailableGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_3)
public class GetAllCategorizedClubListingRequestData extends ApiRequestData implements
        WithUserAvailableGeoPoint {

    private static final long serialVersionUID = 1L;

    private GeoPoint geoPoint;

    @Override
    public GeoPoint getGeoPoint() {
        return this.geoPoint;
    }

    /**
     * Accepts every instance, including one whose geo point was never set and is still null.
     */
    @Override
    public void validate() {
    }

    /**
     * Lets the point be filled in after the request is built.
     */
    @Override
    public void setGeoPoint(final GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }
}
