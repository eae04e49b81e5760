/*
 * Kinds of subscription, each with a default on or off state; the no-argument constructor gives
 * false, so only ROUND_UPDATE defaults to true.
 */
package com.selvoza.golf.common.bean.domain.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_15_14)
public enum NotificationSubscriptionType {

    UNKNOWN,

    ROUND_UPDATE(true),

    HOLE_BY_HOLE_UPDATE;

    /**
     * Read by NotificationSubscriptionEntry to seed the flags of a new entry.
     */
    private boolean defaultValue;

    private NotificationSubscriptionType() {
        this(false);
    }

    private NotificationSubscriptionType(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

}
