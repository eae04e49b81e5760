/*
 * Asks for the server's timestamp using common AES encryption, from client 8.0 onward. The request
 * carries no fields.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Request to get the server timestamp
 */
@Since(clientVersion = ClientVersion.VERSION_8_0)
@Encryption(Encryption.Type.AES_COMMON)
public class GetServerTimestamp2RequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing to validate, because the request carries no fields.
     */
    @Override
    public void validate() {
    }

}
