/*
 * Response that carries the pro shop premium list. The list is set once in the constructor and
 * exposed only through a getter.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.premiumintro.ProShopPremium;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_9_0)
public class GetProShopPremiumsResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;
  private List<ProShopPremium> proShopPremiums;

  /**
   * Keeps the given list reference without checking it, so a null list or later edits by the
   * caller pass straight through to getProShopPremiums.
   */
  public GetProShopPremiumsResponseData(List<ProShopPremium> proShopPremiums) {
    this.proShopPremiums = proShopPremiums;
  }

  public List<ProShopPremium> getProShopPremiums() {
    return proShopPremiums;
  }
}
