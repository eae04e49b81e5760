/*
 * Paged club-card search whose criteria travel in one ClubSearchCondition; page and size default
 * to 0 and 10 with the one-argument constructor, and validate requires the condition, its geo
 * point and its sort.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.ClubSearchCondition;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_3)
public class SearchAndRefineClubCards2RequestData extends ApiRequestData {

    private int page = 0;

    private int size = 10;

    private ClubSearchCondition clubSearchCondition;

    public SearchAndRefineClubCards2RequestData(final ClubSearchCondition clubSearchCondition) {
        this.clubSearchCondition = clubSearchCondition;
    }

    public ClubSearchCondition getClubSearchCondition() {
        return this.clubSearchCondition;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    /**
     * The condition is checked first because the two following checks call methods on it; unlike
     * ClubListingRequestData, page and size are not range-checked here.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("clubSearchCondition", this.clubSearchCondition);
        Validator.checkNotNull("geoPoint", this.clubSearchCondition.getGeoPoint());
        Validator.checkNotNull("sort", this.clubSearchCondition.getSort());
    }

    /**
     * Replaces the 0 and 10 defaults with the caller's values, so page 2 with size 25 asks for the
     * third page of 25 cards.
     */
    public SearchAndRefineClubCards2RequestData(final int page, final int size,
            final ClubSearchCondition clubSearchCondition) {
        this.page = page;
        this.size = size;
        this.clubSearchCondition = clubSearchCondition;
    }
}
