/*
 * Common result shape for the paged club-card listings: a total and one page of club cards, set
 * once through the package-private constructor and read through getters.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public abstract class ClubListingResponseData extends ApiResponseData {

    private final long total;

    private final List<ClubCard> clubCards;

    ClubListingResponseData(final long total, final List<ClubCard> clubCards) {
        this.total = total;
        this.clubCards = clubCards;
    }

    public List<ClubCard> getClubCards() {
        return clubCards;
    }

    public long getTotal() {
        return total;
    }
}
