/*
 * Asks for the current user's scratchcard balance; it carries no fields and is sent with AES_USER
 * encryption.
 */
package com.selvoza.golf.common.bean.request.scratchcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_19)
public class GetUserScratchcardBalanceRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Left empty because the request has no fields to check.
     */
    @Override
    public void validate() {
    }

}
