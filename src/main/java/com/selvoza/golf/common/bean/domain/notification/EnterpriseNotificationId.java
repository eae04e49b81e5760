/*
 * Typed string identifier for enterprise notifications; everything else comes from BaseId.
 */
package com.selvoza.golf.common.bean.domain.notification;

import com.selvoza.golf.common.bean.domain.BaseId;

public class EnterpriseNotificationId extends BaseId {

    private static final long serialVersionUID = 1L;

    public EnterpriseNotificationId(String value) {
        super(value);
    }

}
