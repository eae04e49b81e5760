/*
 * Response type with no fields or methods of its own; unlike DisableTrueDistanceRequestData, it
 * has no Encryption annotation.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_11)
public class DisableTrueDistanceResponseData extends ApiResponseData {
}
