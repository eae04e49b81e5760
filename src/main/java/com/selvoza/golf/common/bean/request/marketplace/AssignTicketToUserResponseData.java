/*
 * Response for the ticket assignment call, carrying one ErrorCode. The no-argument constructor
 * leaves the code null, and the other constructor sets it.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class AssignTicketToUserResponseData extends ApiResponseData {

  private ErrorCode errorCode;

  public AssignTicketToUserResponseData() {
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public AssignTicketToUserResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Constants have no fields or methods, so each outcome is told apart only by its name and its
   * ordinal in this declaration order.
   */
  public enum ErrorCode {
    SUCCESS,
    UNKNOWN,
    ALREADY_REFUNDED,
    NOT_EXIST,
    ALREADY_FINISHED,
    TOURNAMENT_ALREADY_ACCEPTED,
    ALREADY_HAD_TICKET,
    TICKET_ALREADY_EXHAUSTED,
    LEAGUE_TOURNAMENT_ONLY_ALLOW_MEMBERS,
    TRY_AGAIN_LATER;
  }
}
