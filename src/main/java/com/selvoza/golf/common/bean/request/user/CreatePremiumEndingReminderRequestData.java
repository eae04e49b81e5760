/*
 * Asks for a reminder before premium ends. The request carries no fields, so validate has nothing
 * to check and accepts every instance.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_24)
public class CreatePremiumEndingReminderRequestData extends ApiRequestData {

    @Override
    public void validate() {
    }

}
