/*
 * Asks for the user's leagues with no parameters of its own, so validate has nothing to check and
 * stays empty.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetMyLeaguesRequestData extends ApiRequestData {
    @Override
    public void validate() {
    }
}
