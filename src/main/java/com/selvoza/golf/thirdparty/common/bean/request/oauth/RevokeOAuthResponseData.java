/*
 * Empty response to a revoke request, carrying no fields beyond those of ApiResponseData.
 */
package com.selvoza.golf.thirdparty.common.bean.request.oauth;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Revoke OAuth for a third party client.
 */
@Since(clientVersion = ClientVersion.VERSION_16_24)
public class RevokeOAuthResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
}
