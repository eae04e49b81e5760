/*
 * Response splitting a user's ticket entries into two PaymentEntry lists, membership entries and
 * event entries. The two-list constructor stores each reference as given, and the no-argument one
 * leaves both null. Both fields are package-private.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetMyTicketEntriesResponseData extends ApiResponseData {

  List<PaymentEntry> membershipEntries;
  List<PaymentEntry> eventEntries;

  public GetMyTicketEntriesResponseData() {
  }

  public List<PaymentEntry> getEventEntries() {
    return eventEntries;
  }

  public List<PaymentEntry> getMembershipEntries() {
    return membershipEntries;
  }

  /**
   * Arguments are membership first, then event. Both have the same type, so swapping them compiles
   * and silently exchanges the lists.
   */
  public GetMyTicketEntriesResponseData(
      List<PaymentEntry> membershipEntries,
      List<PaymentEntry> eventEntries) {
    this.membershipEntries = membershipEntries;
    this.eventEntries = eventEntries;
  }
}
