/*
 * Request for the pro shop premium list that has no fields of its own, tagged AES_USER and Since
 * VERSION_9_0.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_0)
public class GetProShopPremiumsRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  /**
   * There are no fields to check, so validate does nothing.
   */
  @Override
  public void validate() {

  }
}
