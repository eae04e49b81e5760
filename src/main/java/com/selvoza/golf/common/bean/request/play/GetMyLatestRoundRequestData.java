/*
 * Request with no fields for the caller's latest round, so validate has nothing to check and
 * accepts every instance.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_2)
public class GetMyLatestRoundRequestData extends ApiRequestData {

    @Override
    public void validate() {
    }

}
