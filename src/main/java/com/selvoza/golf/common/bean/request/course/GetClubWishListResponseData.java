/*
 * Wraps the club cards returned for a wish-list request, with an optional second list of
 * recommended cards.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_12)
public class GetClubWishListResponseData extends ApiResponseData {

  /**
   * Final, so it is set once by whichever constructor runs; neither constructor checks it for
   * null.
   */
  private final List<ClubCard> clubCards;

  public List<ClubCard> getClubCards() {
    return clubCards;
  }

  public List<ClubCard> getRecommendedClubCards() {
    return recommendedClubCards;
  }

  /**
   * Leaves recommendedClubCards null; only the two-argument constructor sets it.
   */
  public GetClubWishListResponseData(List<ClubCard> clubCards) {
    this.clubCards = clubCards;
  }

  @Since(clientVersion = ClientVersion.VERSION_16_13)
  private List<ClubCard> recommendedClubCards;

  public GetClubWishListResponseData(List<ClubCard> clubCards,
                                     List<ClubCard> recommendedClubCards) {
    this.clubCards = clubCards;
    this.recommendedClubCards = recommendedClubCards;
  }
}
