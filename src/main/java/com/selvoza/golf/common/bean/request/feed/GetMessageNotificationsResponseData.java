/*
 * Paged response carrying message notifications and a lastCallTimestamp alongside the base page
 * token. The no-argument constructor leaves the list null and the timestamp at 0. The full
 * constructor stores both values as given and passes the page token to the base class.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageNotification;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(2)
public class GetMessageNotificationsResponseData extends
        BasePageResponseData {

    private static final long serialVersionUID = 1L;

    private List<MessageNotification> messageNotifications;
    private long lastCallTimestamp;

    public GetMessageNotificationsResponseData() {
        super();
    }

    public long getLastCallTimestamp() {
        return lastCallTimestamp;
    }

    public List<MessageNotification> getMessageNotifications() {
        return messageNotifications;
    }

    public GetMessageNotificationsResponseData(
            List<MessageNotification> messageNotifications, long lastCallTimestamp,
            String pageToken) {
        super(pageToken);
        this.messageNotifications = messageNotifications;
        this.lastCallTimestamp = lastCallTimestamp;
    }
}
