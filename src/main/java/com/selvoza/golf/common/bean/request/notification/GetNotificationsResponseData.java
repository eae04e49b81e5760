/*
 * Returns one page of notifications, the token for the next page, and a hasRound flag that pairs
 * with needHasRound on the request. The token passes to the base class, and the other two values
 * are fixed at construction.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.notification.Notification;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(11)
public class GetNotificationsResponseData extends BasePageResponseData {
    private static final long serialVersionUID = 1L;
    private final List<Notification> notifications;

    /**
     * Marked for VERSION_15_6 clients, like needHasRound on the request. The constructor sets it
     * on every response.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_6)
    private final boolean hasRound;

    public GetNotificationsResponseData(List<Notification> notifications, String nextPageToken, boolean hasRound) {
        // The base class keeps the next-page token, and a client sends it back in
        // GetNotificationsRequestData(String).
        super(nextPageToken);
        this.notifications = notifications;
        this.hasRound = hasRound;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public boolean hasRound() {
        return hasRound;
    }
}
