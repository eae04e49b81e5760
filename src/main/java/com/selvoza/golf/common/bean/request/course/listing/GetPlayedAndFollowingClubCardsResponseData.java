/*
 * Response for the combined played and following request; it adds only a public constructor that
 * forwards total and cards to ClubListingResponseData.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;

import java.util.List;

public final class GetPlayedAndFollowingClubCardsResponseData extends
        ClubListingResponseData {

    private static final long serialVersionUID = 1L;

    public GetPlayedAndFollowingClubCardsResponseData(final long total,
            final List<ClubCard> clubCards) {
        super(total, clubCards);
    }
}
