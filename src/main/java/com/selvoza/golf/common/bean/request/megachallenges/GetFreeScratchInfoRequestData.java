/*
 * Request payload asking for free scratch info; it has no fields and is tagged from client version
 * 8.8.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetFreeScratchInfoRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Without fields there is no input to check, so the body stays empty.
     */
    @Override
    public void validate() {
        // nothing to check
    }

}
