/*
 * Response pairing a payment entry with a list of club briefs. The constructor also copies the
 * first brief into the single clubBrief field, which is marked deprecated since client version
 * 8.0. That way both the single brief and the full list are filled from one argument.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetMarketplaceEntryDetailResponseData extends ApiResponseData {

  private PaymentEntry paymentEntry;

  private List<ClubBrief2> clubBriefs;

  /** Club brief information of the marketplace entry ticket. */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_0)
  private ClubBrief2 clubBrief;

  public GetMarketplaceEntryDetailResponseData(PaymentEntry paymentEntry, List<ClubBrief2> clubBriefs) {
    this.paymentEntry = paymentEntry;
    this.clubBriefs = clubBriefs;
    // When CollectionUtils reports the list empty, clubBrief stays null. For a list [A, B] it
    // becomes A, and the list reference itself is stored as given.
    if (!CollectionUtils.isEmpty(clubBriefs)) {
      this.clubBrief = clubBriefs.get(0);
    }
  }

  public ClubBrief2 getClubBrief() {
    return clubBrief;
  }

  public List<ClubBrief2> getClubBriefs() {
    return clubBriefs;
  }

  public PaymentEntry getPaymentEntry() {
    return paymentEntry;
  }

}
