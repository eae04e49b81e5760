/*
 * Carries a request, encrypted with the AES_USER type, for the list of available OAuth clients; it
 * holds no fields of its own.
 */
package com.selvoza.golf.thirdparty.common.bean.request.oauth;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.thirdparty.common.bean.request.ThirdPartyServed;

/**
 * Get available third party OAuth clients
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_24)
public class GetOAuthClientsRequestData extends ApiRequestData implements ThirdPartyServed {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing to check, since the request carries no data.
     */
    @Override
    public void validate() {
    }
}
