/*
 * Returns the practice drill after an add or update. The constructor throws NullPointerException
 * on null, so for an instance made with it getPracticeDrill() does not return null.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class AddOrUpdatePracticeDrillResponseData extends ApiResponseData {

  private PracticeDrill practiceDrill;

  public AddOrUpdatePracticeDrillResponseData(PracticeDrill practiceDrill) {
    Preconditions.checkNotNull(practiceDrill);
    this.practiceDrill = practiceDrill;
  }

  public PracticeDrill getPracticeDrill() {
    return practiceDrill;
  }
}
