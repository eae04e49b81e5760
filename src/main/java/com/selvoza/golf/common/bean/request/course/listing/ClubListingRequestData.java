/*
 * Shared base for the paged club-card requests: each subclass passes page, size, an optional geo
 * point and a refine filter to this constructor, and validate checks them.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.Refine;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public abstract class ClubListingRequestData extends ApiRequestData {

    private int page;

    private int size;

    private GeoPoint geoPoint;

    private Refine refine;

    /**
     * Package-private, so only classes in this package can extend it; values are stored as given
     * and checked only when validate runs.
     */
    ClubListingRequestData(final int page, final int size,
            final GeoPoint geoPoint, final Refine refine) {
        this.page = page;
        this.size = size;
        this.geoPoint = geoPoint;
        this.refine = refine;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public int getPage() {
        return page;
    }

    public Refine getRefine() {
        return refine;
    }

    public int getSize() {
        return size;
    }

    @Override
    public void validate() {

        // Pages count from zero and size must be at least one, so page 0 with size 20 passes while
        // size 0 fails.
        Validator.checkArgument("page number is invalid", this.page >= 0);
        Validator.checkArgument("page size is invalid", this.size > 0);
        // A null geo point is allowed; only a supplied one must report itself valid.
        if (this.geoPoint != null) {
            Validator.checkArgument("geoPoint is invalid", this.geoPoint.isValid());
        }
    }
}
