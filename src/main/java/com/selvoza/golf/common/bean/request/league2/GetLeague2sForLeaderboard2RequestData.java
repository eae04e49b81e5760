package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Asks for the requester's leagues to show on the leaderboard. It carries no fields.
 */
@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class GetLeague2sForLeaderboard2RequestData extends ApiRequestData {

    @Override
    public void validate() {
    }
}
