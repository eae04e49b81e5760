/*
 * Returns one page of ClubCard results together with a total count, both set once in the
 * constructor and never changed.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public final class SearchAndRefineClubCardsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private final List<ClubCard> clubCards;
    private final long total;


    /**
     * The list is stored as given, and total is a separate number, so nothing here ties total to
     * clubCards.size().
     */
    public SearchAndRefineClubCardsResponseData(long total, List<ClubCard> clubCardResults) {
        this.total = total;
        clubCards = clubCardResults;
    }

    public List<ClubCard> getClubCards() {
        return clubCards;
    }

    public long getTotal() {
        return total;
    }
}
