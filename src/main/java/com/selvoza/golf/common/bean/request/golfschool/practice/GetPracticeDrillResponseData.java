/*
 * Returns one practice drill together with an assignedToMe flag set by whoever builds the
 * response.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeDrillResponseData extends ApiResponseData {

  private PracticeDrill practiceDrill;

  private boolean assignedToMe;

  /**
   * The drill must not be null, while the flag has no restriction.
   */
  public GetPracticeDrillResponseData(PracticeDrill practiceDrill, boolean assignedToMe) {
    Preconditions.checkNotNull(practiceDrill);
    this.practiceDrill = practiceDrill;
    this.assignedToMe = assignedToMe;
  }

  public PracticeDrill getPracticeDrill() {
    return practiceDrill;
  }

  public boolean isAssignedToMe() {
    return assignedToMe;
  }
}
