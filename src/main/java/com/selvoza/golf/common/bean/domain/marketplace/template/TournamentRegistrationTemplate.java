/*
 * Tournament registration template stored in the marketplace database, adding a play hole, a
 * registration type and a tournament setting to the shared template fields.
 */
package com.selvoza.golf.common.bean.domain.marketplace.template;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.RegistrationType;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;

import java.io.Serializable;

import app.util2.Validator;

@Entity(database = "marketplace")
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class TournamentRegistrationTemplate
extends BaseMarketplaceTemplate<TournamentRegistrationTemplateId>
implements Serializable {
  private static final long serialVersionUID = 1;

  private PlayHole playHole;

  @Since(clientVersion = ClientVersion.VERSION_7_3)
  private RegistrationType registrationType;

  private TournamentSetting tournamentSetting;

  public PlayHole getPlayHole() {
    return playHole;
  }

  public RegistrationType getRegistrationType() {
    return registrationType;
  }

  public TournamentSetting getTournamentSetting() {
    return tournamentSetting;
  }

  public void setPlayHole(PlayHole playHole) {
    this.playHole = playHole;
  }

  public void setRegistrationType(RegistrationType registrationType) {
    this.registrationType = registrationType;
  }

  public void setTournamentSetting(TournamentSetting tournamentSetting) {
    this.tournamentSetting = tournamentSetting;
  }

  /**
   * After the shared text checks, a tournament setting is required and validated only for CASUAL.
   * FORMAL, SCORING or a null type skip it, so their tournamentSetting may be null.
   */
  @Override
  public void validate() {
    super.validate();

    if (registrationType == RegistrationType.CASUAL) {
      Validator.checkNotNull("tournamentSetting", tournamentSetting);
      tournamentSetting.validate();
    }
  }
}
