/*
 * Empty response body for the round-context upload; it adds nothing to ApiResponseData beyond the
 * @Since marker.
 */
package com.selvoza.golf.thirdparty.common.bean.request.round;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public class UploadRoundContextResponseData extends ApiResponseData {
}
