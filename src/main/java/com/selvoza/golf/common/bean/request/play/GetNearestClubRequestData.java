/*
 * Carries a location and a preview flag for a nearest-club lookup, and checks them in validate.
 * The point may be left out only when the preview flag is set. Any point that is supplied must
 * report itself available.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class GetNearestClubRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private GeoPoint geoPoint;

    @Since(clientVersion = ClientVersion.VERSION_13_1)
    private boolean needPreviewClub;

    public GetNearestClubRequestData(GeoPoint geoPoint, boolean needPreviewClub) {
        this.geoPoint = geoPoint;
        this.needPreviewClub = needPreviewClub;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public boolean isNeedPreviewClub() {
        return needPreviewClub;
    }

    @Override
    public void validate() {
        // With needPreviewClub false, a null geoPoint fails here. With it true, a null point
        // passes, and the availability check below is skipped because it only runs on a non-null
        // point.
        if (!this.needPreviewClub) {
            Validator.checkNotNull("geoPoint", this.geoPoint);
        }
        if (this.geoPoint != null) {
            Validator.checkArgument("geoPoint is not available", this.geoPoint.isAvailable());
        }
    }
}
