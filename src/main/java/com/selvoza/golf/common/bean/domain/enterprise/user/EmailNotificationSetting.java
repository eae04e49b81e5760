/*
 * Holds a send-all flag and a list of EmailNotificationEvent values. Both are set once by the
 * constructor and then only read through getters; AccountEntitlement carries one such setting.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

@Server
public class EmailNotificationSetting implements Validatable {
    private boolean isSendAll;
    private List<EmailNotificationEvent> emailNotificationEvents;

    public EmailNotificationSetting(boolean isSendAll, List<EmailNotificationEvent> emailNotificationEvents) {
        this.isSendAll = isSendAll;
        // Stores the caller's list reference directly, so a null list stays null.
        this.emailNotificationEvents = emailNotificationEvents;
    }

    public List<EmailNotificationEvent> getEmailNotificationEvents() {
        return emailNotificationEvents;
    }

    public boolean isSendAll() {
        return isSendAll;
    }

    @Override
    public void validate() {
    }
}
