/*
 * A request with no fields, whose validate is empty, so every instance passes validation. It is
 * marked @Deprecated and pairs with the global leaderboard response.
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
public class GetGlobalGolfBucksLeaderboardEntriesRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing to check, because the class declares no request fields.
     */
    @Override
    public void validate() {

    }

}
