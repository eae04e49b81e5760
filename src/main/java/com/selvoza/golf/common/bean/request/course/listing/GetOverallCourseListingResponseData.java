/*
 * Result of the overall course listing: a final reference to a list of club listings, set in the
 * constructor and returned unchanged by the getter.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.bean.domain.course.listing.ClubListing;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public final class GetOverallCourseListingResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private final List<ClubListing> clubListings;

    public GetOverallCourseListingResponseData(final List<ClubListing> clubListings) {
        this.clubListings = clubListings;
    }

    public List<ClubListing> getClubListings() {
        return this.clubListings;
    }
}
