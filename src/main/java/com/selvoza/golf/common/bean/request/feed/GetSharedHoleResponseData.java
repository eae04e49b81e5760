package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.SharedHole;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class GetSharedHoleResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private SharedHole sharedHole;

  public GetSharedHoleResponseData(SharedHole inSharedHole) {
    sharedHole = inSharedHole;
  }

  /**
   * @return the sharedHole
   */
  public SharedHole getSharedHole() {
    return sharedHole;
  }

  /**
   * Gets the shared hole for feed sharing.
   * 
   * @return a shared hole that is cleared for feed
   */
  public SharedHole getSharedHoleForShare() {
    // Clears the held hole in place, so getSharedHole returns the cleared object afterwards as
    // well.
    if (sharedHole != null) {
      sharedHole.clearForFeed();
      return sharedHole;
    } else {
      return null;
    }
  }

  /**
   * Leaves sharedHole null, so both getters return null.
   */
  public GetSharedHoleResponseData() {}
}
