/*
 * Result of the categorized listing request: a list of club listings handed in at construction and
 * returned as is by the getter.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.ClubListing;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_9_3)
public class GetAllCategorizedClubListingResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Not declared final, but with no setter the constructor is the only place it is assigned.
     */
    private List<ClubListing> clubListings;

    public GetAllCategorizedClubListingResponseData(final List<ClubListing> clubListings) {
        this.clubListings = clubListings;
    }

    public List<ClubListing> getClubListings() {
        return clubListings;
    }
}
