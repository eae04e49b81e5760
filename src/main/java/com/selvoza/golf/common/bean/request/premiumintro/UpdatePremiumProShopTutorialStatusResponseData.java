/*
 * Response to the tutorial status update that returns the list of completed tutorial types. The
 * list is fixed at construction, since the field is final and the class has no setter.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_26)
public class UpdatePremiumProShopTutorialStatusResponseData extends ApiResponseData {

  private final List<PremiumProShopTutorialType> completedTutorials;

  /**
   * Keeps the caller's list reference with no null check and no copy.
   */
  public UpdatePremiumProShopTutorialStatusResponseData(List<PremiumProShopTutorialType> completedTutorials) {
    this.completedTutorials = completedTutorials;
  }

  public List<PremiumProShopTutorialType> getCompletedTutorials() {
    return completedTutorials;
  }
}
