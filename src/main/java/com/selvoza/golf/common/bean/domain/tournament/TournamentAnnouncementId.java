/*
 * Typed identifier for a tournament announcement; it adds nothing to BaseId except its own type.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class TournamentAnnouncementId extends BaseId {

  public TournamentAnnouncementId(String id) {
    super(id);
  }
}
