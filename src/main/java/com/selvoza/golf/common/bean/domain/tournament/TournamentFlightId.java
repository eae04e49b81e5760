/*
 * Typed identifier for a tournament flight, wrapping a string item id through BaseId.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_3)
public class TournamentFlightId extends BaseId {
  private static final long serialVersionUID = 1L;

  public TournamentFlightId(String itemId) {
    super(itemId);
  }
}
