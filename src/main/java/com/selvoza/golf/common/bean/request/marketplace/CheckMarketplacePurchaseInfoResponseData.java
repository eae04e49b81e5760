/*
 * Response reporting a purchase check as an ErrorCode plus a count of remaining tickets. The
 * two-argument constructor delegates to the one-argument one for the code and then stores the
 * count. The one-argument constructor leaves the count at 0, and the no-argument one also leaves
 * the code null.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Purchasing info for a product, includes event status, remaining tickets, etc.
 */
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class CheckMarketplacePurchaseInfoResponseData extends ApiResponseData {

  private ErrorCode errorCode;

  private int remainingTicketsCount;

  public CheckMarketplacePurchaseInfoResponseData() {
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public int getRemainingTicketsCount() {
    return remainingTicketsCount;
  }

  public CheckMarketplacePurchaseInfoResponseData(ErrorCode code, int remainingTicketsCount) {
    // Delegating keeps the code assignment in one place; building with (NOT_ENOUGH_TICKETS, 2)
    // ends with that code and a count of 2.
    this(code);
    this.remainingTicketsCount = remainingTicketsCount;
  }

  public CheckMarketplacePurchaseInfoResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public enum ErrorCode {
    SUCCESS,
    UNKNOWN,
    ORDER_PROCESSING,
    EVENT_NOT_EXISTS,
    EVENT_UNPUBLISHED,
    EVENT_ALREADY_FINISHED,
    NOT_AVAILABLE_FOR_SELL,
    NOT_ENOUGH_TICKETS,
    ALREADY_HAD_TICKET,
    @Since(clientVersion = ClientVersion.VERSION_8_0)
    JOINED_AS_LOCAL_PLAYER
  }
}
