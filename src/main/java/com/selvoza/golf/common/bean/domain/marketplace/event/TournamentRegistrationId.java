/*
 * Typed id for tournament registrations: wraps the id string through MarketplaceId and reports
 * TOURNAMENT_REGISTRATION, the same type TournamentRegistration.getType returns.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class TournamentRegistrationId
extends MarketplaceId {
  private static final long serialVersionUID = 1;

  public TournamentRegistrationId(String idAsString) {
    super(idAsString);
  }

  @Override
  public MarketplaceType getType() {
    return MarketplaceType.TOURNAMENT_REGISTRATION;
  }
}
