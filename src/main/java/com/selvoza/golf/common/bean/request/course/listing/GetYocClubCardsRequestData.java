/*
 * Paged listing request with no members beyond a forwarding constructor; it is not final, and its
 * annotations mark it deprecated and tag it with the AES_USER encryption type.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.Refine;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_0)
public class GetYocClubCardsRequestData extends ClubListingRequestData {

    /**
     * Forwards the four values to the base, whose validate checks page, size and any supplied geo
     * point.
     */
    public GetYocClubCardsRequestData(final int page, final int size,
            final GeoPoint geoPoint, final Refine refine) {
        super(page, size, geoPoint, refine);
    }
}
