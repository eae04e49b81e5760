/*
 * Response for recommended club cards, filled through one of two constructors.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_12)
public class GetRecommendedClubCards3ResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private List<ClubCard> clubCards;
    @Since(clientVersion = ClientVersion.VERSION_16_13)
    private List<ClubCard> nearestClubCards;
    @Since(clientVersion = ClientVersion.VERSION_16_13)
    private List<ClubCard> recentPlayedClubCards;

    /**
     * Sets only the general list; the nearest and recently played lists stay null.
     */
    public GetRecommendedClubCards3ResponseData(List<ClubCard> clubCards) {
        this.clubCards = clubCards;
    }

    public List<ClubCard> getClubCards() {
        return clubCards;
    }

    public List<ClubCard> getNearestClubCards() {
        return nearestClubCards;
    }

    public List<ClubCard> getRecentPlayedClubCards() {
        return recentPlayedClubCards;
    }

    /**
     * Sets the nearest and recently played lists and leaves the general clubCards list null, so
     * readers must check which lists are set.
     */
    public GetRecommendedClubCards3ResponseData(List<ClubCard> nearestClubCards,
            List<ClubCard> recentPlayedClubCards) {
        this.nearestClubCards = nearestClubCards;
        this.recentPlayedClubCards = recentPlayedClubCards;
    }
}
