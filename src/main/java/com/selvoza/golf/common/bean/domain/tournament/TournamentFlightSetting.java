package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

/**
 * Tournament-level switch for flights; createByDefault returns it enabled.
 */
@Since(clientVersion = ClientVersion.VERSION_7_3)
public class TournamentFlightSetting implements Serializable, Validatable {
  private static final long serialVersionUID = 1L;

  /** defines if this tournament will enables flight, currently it only supports individual game */
  private boolean enabled;

  public TournamentFlightSetting(boolean enabled) {
    this.enabled = enabled;
  }

  /** return the default tournament flight setting: enabled */
  public static TournamentFlightSetting createByDefault() {
    return new TournamentFlightSetting(true);
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * A single boolean has no invalid value, so validation always passes.
   */
  @Override
  public void validate() {
    // nothing to validate
  }
}
