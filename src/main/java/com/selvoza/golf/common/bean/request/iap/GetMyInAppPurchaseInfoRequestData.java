/*
 * Asks for the current user's in-app purchase info. It has no fields, so validate() has nothing to
 * check.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_0)
public class GetMyInAppPurchaseInfoRequestData extends ApiRequestData {

    @Override
    public void validate() {

    }
}
