/*
 * Asks for the user's current golf bucks balance; it has no parameters and is deprecated from a
 * given client version on.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Deprecated
@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetUserGolfBucksBalanceRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing to check, since the request has no fields.
     */
    @Override
    public void validate() {
    }
}
