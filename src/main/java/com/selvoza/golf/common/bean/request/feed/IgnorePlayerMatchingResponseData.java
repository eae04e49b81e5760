/*
 * Response type without data fields; beyond its superclass it declares only a serialVersionUID
 * constant.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for IgnorePlayerMatchingRequestData.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_7_1)
public class IgnorePlayerMatchingResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;
}
