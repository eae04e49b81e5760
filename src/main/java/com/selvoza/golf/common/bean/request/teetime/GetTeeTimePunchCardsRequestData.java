/*
 * Request for the user's tee time punch cards that declares no fields of its own.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_8_24)
@Encryption(Encryption.Type.AES_USER)
public class GetTeeTimePunchCardsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Empty because this class has no fields of its own to check. Any rule for a field added later
     * belongs here.
     */
    @Override
    public void validate() {
    }

}
