/*
 * Result codes for a scratch: UNKNOWN and SUCCEED, PENDING, then vendor, balance, promotion, limit
 * and email failures. Later constants carry the client version that added them, and
 * ALREADY_FREE_SCRATCHED is deprecated.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(12)
public enum ScratchStateCode {
  UNKNOWN,
  SUCCEED,
  PENDING,
  VENDOR_ERROR,
  BALANCE_INSUFFICIENT,
  PROMOTION_EXPIRED,
  @Since(clientVersion = ClientVersion.VERSION_5_5)
  EXCEED_DAILY_LIMIT,
  @Since(clientVersion = ClientVersion.VERSION_7_2)
  INVALID_EMAIL_FOR_RTM,
  @Since(clientVersion = ClientVersion.VERSION_8_8)
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
  @Deprecated
  ALREADY_FREE_SCRATCHED,
  ;
}
