/*
 * Result of the condition-based search, the same shape as ClubListingResponseData but declared on
 * its own: a long total and one page of club cards, both final and set once in the constructor.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class SearchAndRefineClubCards2ResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private final long total;

    private final List<ClubCard> clubCards;
    
    public SearchAndRefineClubCards2ResponseData(final long total,
            final List<ClubCard> clubCards) {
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
