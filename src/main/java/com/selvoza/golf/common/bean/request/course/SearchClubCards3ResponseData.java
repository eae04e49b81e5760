/*
 * Carries a page of club search results: club cards, optional count markers, and a page token
 * passed to BasePageResponseData. Three factories pick which of these are set: cards with a token,
 * cards with markers and no token, or nothing at all. A rating course info and a social event
 * recommendation, marked for newer client versions, are added afterwards through setters. Both
 * stay null otherwise.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.RatingCourseInfo;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_12)
public class SearchClubCards3ResponseData extends BasePageResponseData {

    private static final long serialVersionUID = 1L;

    private List<ClubCard> clubCards;
    private List<GetClubCountMarkersResponseData.ClubCountMarker> clubCountMarkers;

    @Since(clientVersion = ClientVersion.VERSION_14_15)
    private RatingCourseInfo ratingCourseInfo;

    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private Recommendation socialEventRecommendation;

    /**
     * Private, so the factories below are the only way to build one; they differ only in which
     * arguments are null.
     */
    private SearchClubCards3ResponseData(List<ClubCard> clubCards,
                                         List<GetClubCountMarkersResponseData.ClubCountMarker> clubCountMarkers,
                                         String pageToken) {
        super(pageToken);
        this.clubCards = clubCards;
        this.clubCountMarkers = clubCountMarkers;
    }

    public static SearchClubCards3ResponseData ofClubCards(List<ClubCard> clubCards, String pageToken) {
        return new SearchClubCards3ResponseData(clubCards, null, pageToken);
    }

    /**
     * Takes the markers first, the reverse of the constructor's order, and always sends a null
     * page token.
     */
    public static SearchClubCards3ResponseData ofClubCardsAndCountMarkers(
            final List<GetClubCountMarkersResponseData.ClubCountMarker> clubCountMarkers,
            final List<ClubCard> clubCards) {

        return new SearchClubCards3ResponseData(clubCards, clubCountMarkers, null);
    }

    /**
     * All three constructor values are null, and the two optional fields also stay null until set.
     */
    public static SearchClubCards3ResponseData ofEmpty() {
        return new SearchClubCards3ResponseData(null, null, null);
    }

    public List<ClubCard> getClubCards() {
        return clubCards;
    }

    public List<GetClubCountMarkersResponseData.ClubCountMarker> getClubCountMarkers() {
        return clubCountMarkers;
    }

    public RatingCourseInfo getRatingCourseInfo() {
        return ratingCourseInfo;
    }

    public Recommendation getSocialEventRecommendation() {
        return socialEventRecommendation;
    }

    public void setRatingCourseInfo(RatingCourseInfo ratingCourseInfo) {
        this.ratingCourseInfo = ratingCourseInfo;
    }

    public void setSocialEventRecommendation(Recommendation socialEventRecommendation) {
        this.socialEventRecommendation = socialEventRecommendation;
    }
}
