/*
 * Response that carries only a success flag, which starts as true and has no setter here, so every
 * instance reports success.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(5)
public class QuitGroupResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private boolean success = true;

  public boolean isSuccess() {
    return success;
  }
}
