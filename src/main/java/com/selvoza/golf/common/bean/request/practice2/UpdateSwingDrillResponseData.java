package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response of update info for a swing drill request.
 *
 */
@Since(clientVersion = ClientVersion.VERSION_10_0)
public class UpdateSwingDrillResponseData extends ApiResponseData {
  // empty
}
