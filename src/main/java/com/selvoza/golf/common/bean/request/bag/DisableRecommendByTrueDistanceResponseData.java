/*
 * Response type with no fields of its own, marked for AES_USER encryption and client version
 * 13.14, so callers get only what ApiResponseData carries.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_14)
public class DisableRecommendByTrueDistanceResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
}
