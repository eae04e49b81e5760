/*
 * Nearest-card variant of the paged listing request, declaring nothing beyond a forwarding
 * constructor; annotations mark it deprecated and tag it with the AES_USER encryption type.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.Refine;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class GetNearestClubCardsRequestData extends ClubListingRequestData {

    private static final long serialVersionUID = 1L;
    
    /**
     * All four values go to the base unchanged; the inherited validate requires page at least 0
     * and size at least 1.
     */
    public GetNearestClubCardsRequestData(final int page, final int size,
            final GeoPoint geoPoint, final Refine refine) {
        super(page, size, geoPoint, refine);
    }
}
