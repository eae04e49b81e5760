/*
 * Lists the reasons a user can give when reporting. The last four values carry a later client
 * version than the enum itself, and UNKNOWN is the one value isValid rejects.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public enum ReportReason implements Serializable {

  UNKNOWN,

  NOT_INTERESTED,

  SPAM,

  ACCOUNT_MAY_BE_HACKED,

  ABUSIVE_OR_HARMFUL,

  IMPERSONATING_SOMEONE_ELSE,

  @Since(clientVersion = ClientVersion.VERSION_16_22)
  INAPPROPRIATE_CONTENT,

  @Since(clientVersion = ClientVersion.VERSION_16_22)
  HARASSMENT_OR_BULLYING,

  @Since(clientVersion = ClientVersion.VERSION_16_22)
  SUSPICIOUS_ACTIVITY,

  @Since(clientVersion = ClientVersion.VERSION_16_22)
  OTHERS;

  public boolean isValid() {
    return this != UNKNOWN;
  }
}
