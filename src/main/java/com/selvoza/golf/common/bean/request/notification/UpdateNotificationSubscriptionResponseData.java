/*
 * Returns the subscription entry that results from an update, for clients from VERSION_15_14.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.notification.NotificationSubscriptionEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_14)
public class UpdateNotificationSubscriptionResponseData extends ApiResponseData {
    private final NotificationSubscriptionEntry entry;

    public UpdateNotificationSubscriptionResponseData(NotificationSubscriptionEntry entry) {
        // Unlike the single-get response, a null entry is refused here with NullPointerException.
        // An object built through this constructor therefore always holds an entry.
        Preconditions.checkNotNull(entry);

        this.entry = entry;
    }

    public NotificationSubscriptionEntry getEntry() {
        return entry;
    }
}
