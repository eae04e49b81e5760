/*
 * Typed identifier for notifications, built from a uuid string and passed to BaseId.
 */
package com.selvoza.golf.common.bean.domain.notification;

import com.selvoza.golf.common.bean.domain.BaseId;

public class NotificationId extends BaseId {

    private static final long serialVersionUID = 1L;

    public NotificationId(String uuid) {
        super(uuid);
    }

}
