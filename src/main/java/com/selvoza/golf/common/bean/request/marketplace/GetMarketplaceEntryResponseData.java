/*
 * Response describing one marketplace entry together with its club briefs and two boolean flags,
 * hasTicket and isPremium. Every value enters through the single constructor and is read through
 * getters. The first brief is also copied into clubBrief, a field marked deprecated since client
 * version 8.0. The class implements Serializable directly, alongside extending ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetMarketplaceEntryResponseData extends ApiResponseData implements Serializable {

  private static final long serialVersionUID = 1L;

  private MarketplaceEntry marketplaceEntry;

  private List<ClubBrief2> clubBriefs;

  /** Club brief information of the marketplace entry ticket. */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_0)
  private ClubBrief2 clubBrief;

  private boolean hasTicket;

  private boolean isPremium;

  public GetMarketplaceEntryResponseData(
      MarketplaceEntry marketplaceEntry,
      List<ClubBrief2> clubBriefs,
      boolean hasTicket,
      boolean isPremium) {
    this.marketplaceEntry = marketplaceEntry;
    this.clubBriefs = clubBriefs;

    // When CollectionUtils reports the list empty, clubBrief stays null. For [A, B] it becomes A,
    // while clubBriefs keeps the whole list reference.
    if (!CollectionUtils.isEmpty(clubBriefs)) {
      this.clubBrief = clubBriefs.get(0);
    }
    this.hasTicket = hasTicket;
    this.isPremium = isPremium;
  }

  public ClubBrief2 getClubBrief() {
    return clubBrief;
  }

  public List<ClubBrief2> getClubBriefs() {
    return clubBriefs;
  }

  public MarketplaceEntry getMarketplaceEntry() {
    return marketplaceEntry;
  }

  /**
   * The field hasTicket gets the getter isHasTicket, while the field isPremium keeps its own name
   * as the getter, so the two flags follow different getter patterns.
   */
  public boolean isHasTicket() {
    return hasTicket;
  }

  public boolean isPremium() {
    return isPremium;
  }
}
