/*
 * Response type with no fields of its own; only its type and @Since tag set it apart.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class IgnoreBannerResponseData extends ApiResponseData {
  // empty
}
