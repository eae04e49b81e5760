/*
 * Acknowledges a follow request; success starts true and has no setter.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class FollowLocalPlayersResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private boolean success = true;

  public boolean isSuccess() {
    return success;
  }
}
