/*
 * Requests the full list of notification subscriptions with no parameters. Only the AES_USER
 * encryption and version markers give it content.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_14)
public class GetNotificationSubscriptionsRequestData extends ApiRequestData {
    public GetNotificationSubscriptionsRequestData() {
    }

    /**
     * The request has no fields, so there is nothing to check.
     */
    @Override
    public void validate() {
    }
}
