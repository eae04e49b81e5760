/*
 * Returns a single notification subscription entry to clients from VERSION_15_14 onward.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.notification.NotificationSubscriptionEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_14)
public class GetNotificationSubscriptionResponseData extends ApiResponseData {
    private final NotificationSubscriptionEntry entry;

    public GetNotificationSubscriptionResponseData(NotificationSubscriptionEntry entry) {
        // There is no null check here, unlike the update response, so a null entry is stored and
        // handed back by getEntry.
        this.entry = entry;
    }

    public NotificationSubscriptionEntry getEntry() {
        return entry;
    }
}
