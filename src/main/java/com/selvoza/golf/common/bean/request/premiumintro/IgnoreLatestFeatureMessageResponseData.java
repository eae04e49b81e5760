/*
 * Response for the ignore-latest-feature-message call, marked Since VERSION_15_26. It adds nothing
 * to what ApiResponseData provides.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_26)
public class IgnoreLatestFeatureMessageResponseData extends ApiResponseData {

  // Empty body.
  public IgnoreLatestFeatureMessageResponseData() {
  }
}
