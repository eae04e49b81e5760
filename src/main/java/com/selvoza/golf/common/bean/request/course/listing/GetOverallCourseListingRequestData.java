/*
 * Request for the overall course listing that carries one optional user geo point, fixed at
 * construction and tagged with the AES_USER encryption type.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class GetOverallCourseListingRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * ユーザー位置情報. Can be Null.<br>
     */
    private GeoPoint geoPoint;

    /**
     * The point is stored as given; validate below accepts every instance, so a null or invalid
     * point is not rejected here.
     */
    public GetOverallCourseListingRequestData(final GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }
    
    public GeoPoint getGeoPoint() {
        return this.geoPoint;
    }

    @Override
    public void validate() {
    }
}
