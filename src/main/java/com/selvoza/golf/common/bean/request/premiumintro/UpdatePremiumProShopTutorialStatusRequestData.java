/*
 * Request carrying one tutorial type for the premium pro shop tutorial status update. The type is
 * final, set once, and checked both at construction and again in validate.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_26)
public class UpdatePremiumProShopTutorialStatusRequestData extends ApiRequestData {

  private final PremiumProShopTutorialType type;

  /**
   * Guava's checkNotNull throws NullPointerException for a null type, so the constructor rejects
   * null before it stores the field.
   */
  public UpdatePremiumProShopTutorialStatusRequestData(PremiumProShopTutorialType type) {
    Preconditions.checkNotNull(type);
    this.type = type;
  }

  public PremiumProShopTutorialType getType() {
    return type;
  }

  @Override
  public void validate() {
    Validator.checkNotNull("type", type);
  }
}
