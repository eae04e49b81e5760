/*
 * Gives CtaLinkRecommendation ids their own type by passing the string unchanged to BaseId, with
 * serialVersionUID fixed at 1.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_26)
public class CtaLinkRecommendationId extends BaseId {
  private static final long serialVersionUID = 1L;

  public CtaLinkRecommendationId(String id) {
    super(id);
  }
}
