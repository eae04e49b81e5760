/*
 * Request for the premium pro shop page that has no fields of its own, tagged AES_USER and Since
 * VERSION_15_26.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_26)
public class GetPremiumProShopPageRequestData extends ApiRequestData {

  /**
   * There is nothing to check, so validate is empty.
   */
  @Override
  public void validate() {

  }
}
