/*
 * Describes the product a tournament belongs to. TOURNAMENT is the kind built by default, must be
 * private and non-casual, and may lack a registration id. MARKETPLACE needs a registration id and
 * may be public or casual. Each constructor fixes the type, and validate enforces the rules for
 * that type.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistrationId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class TournamentProductSetting implements Serializable, Validatable {

  private static final long serialVersionUID = 1L;

  /**
   * Goes through the private constructor, giving TOURNAMENT with a null registration id and both
   * flags false, so validate passes.
   */
  public static TournamentProductSetting createDefaultProductSetting() {
    return new TournamentProductSetting();
  }

  @NotNull
  private EnterpriseProductType productType;
  @ServerField
  private TournamentRegistrationId registrationId;
  private boolean isPublic;
  private boolean isCasual;

  private TournamentProductSetting() {
    this((TournamentRegistrationId)null);
  }

  public EnterpriseProductType getProductType() {
    return this.productType;
  }

  public TournamentRegistrationId getRegistrationId() {
    return this.registrationId;
  }

  public boolean isCasual() {
    return this.isCasual;
  }

  public boolean isPublic() {
    return this.isPublic;
  }

  @Override
  public void validate() {
    // Any product type other than these two fails before the checks for each type run.
    Validator.checkEnumOneOf("productType", this.productType, EnterpriseProductType.TOURNAMENT, EnterpriseProductType.MARKETPLACE);
    if (this.productType == EnterpriseProductType.TOURNAMENT) {
      Validator.checkArgument("tournament created in old T+ must be non casual one", !this.isCasual);
      Validator.checkArgument("tournament created in old T+ must be private one", !this.isPublic);
    } else {
      // Only MARKETPLACE reaches this branch, and it needs a non-empty registration id.
      Validator.checkIdNotEmpty("registrationId", this.registrationId);
    }
  }

  /**
   * The flags stay false, which satisfies validate's private, non-casual rule for TOURNAMENT.
   */
  public TournamentProductSetting(TournamentRegistrationId registrationId) {
    this.productType = EnterpriseProductType.TOURNAMENT;
    this.registrationId = registrationId;
  }

  /**
   * The registration id must be non-null here, matching validate's requirement for MARKETPLACE.
   */
  public TournamentProductSetting(TournamentRegistrationId registrationId, boolean isPublic, boolean isCasual) {
    Preconditions.checkNotNull(registrationId);
    this.productType = EnterpriseProductType.MARKETPLACE;
    this.isPublic = isPublic;
    this.isCasual = isCasual;
    this.registrationId = registrationId;
  }
}
