/*
 * Typed identifier for a ScheduledRound. It adds no state or behaviour beyond passing its string
 * value to BaseId.
 */
package com.selvoza.golf.common.bean.domain.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion=ClientVersion.VERSION_14_22)
public class ScheduledRoundId extends BaseId {
  public ScheduledRoundId(String value) {
    super(value);
  }
}
