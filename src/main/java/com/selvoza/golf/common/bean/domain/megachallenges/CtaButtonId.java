/*
 * Gives CtaButton ids their own type by passing the string unchanged to the BaseId constructor.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_11)
public class CtaButtonId extends BaseId {

  public CtaButtonId(String id) {
    super(id);
  }

}
