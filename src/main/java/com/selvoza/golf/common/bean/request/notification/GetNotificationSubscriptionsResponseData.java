/*
 * Returns the list of notification subscription entries that answers the list request, for clients
 * from VERSION_15_14.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.notification.NotificationSubscriptionEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_14)
public class GetNotificationSubscriptionsResponseData extends ApiResponseData {
    private final List<NotificationSubscriptionEntry> entries;

    public GetNotificationSubscriptionsResponseData(List<NotificationSubscriptionEntry> entries) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getEntries. A null list is accepted.
        this.entries = entries;
    }

    public List<NotificationSubscriptionEntry> getEntries() {
        return entries;
    }
}
