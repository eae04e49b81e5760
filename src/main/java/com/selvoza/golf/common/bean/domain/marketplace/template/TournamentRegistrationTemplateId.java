/*
 * Typed id for tournament registration templates; it passes the id string to MarketplaceTemplateId
 * and reports TOURNAMENT_REGISTRATION, the same type used by TournamentRegistrationId and
 * TournamentRegistration.
 */
package com.selvoza.golf.common.bean.domain.marketplace.template;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class TournamentRegistrationTemplateId
extends MarketplaceTemplateId {
  private static final long serialVersionUID = 1;

  public TournamentRegistrationTemplateId(String idAsString) {
    super(idAsString);
  }

  @Override
  public MarketplaceType getType() {
    return MarketplaceType.TOURNAMENT_REGISTRATION;
  }
}
