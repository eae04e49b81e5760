/*
 * Response listing club cards for the clubs that a user follows; the list is final and set once.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_12)
public class GetFollowingClubCards2ResponseData extends ApiResponseData {

    private final List<ClubCard> clubCards;

    public GetFollowingClubCards2ResponseData(List<ClubCard> clubCards) {
        this.clubCards = clubCards;
    }

    public List<ClubCard> getClubCards() {
        return clubCards;
    }
}
