/*
 * Paged club-card request that extends the shared base with an optional date-time range; the range
 * is not a constructor argument and is assigned afterwards through its setter.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.Refine;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class GetFollowingClubCardsRequestData extends ClubListingRequestData {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Stays null unless setDateTimeRange is called, and the inherited validate does not look at
     * it, so a missing range passes validation.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private DateTimeRange dateTimeRange;
    
    /**
     * Takes the same four arguments as the other listing requests and passes them unchanged to the
     * base constructor.
     */
    public GetFollowingClubCardsRequestData(final int page, final int size,
            final GeoPoint geoPoint, final Refine refine) {
        super(page, size, geoPoint, refine);
    }
    
    public DateTimeRange getDateTimeRange() {
        return this.dateTimeRange;
    }
    
    public void setDateTimeRange(final DateTimeRange dateTimeRange) {
        this.dateTimeRange = dateTimeRange;
    }
}
