/*
 * Names one notification to mark as read, in a request marked for AES_USER encryption and for
 * clients from VERSION_10_0_4.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.notification.NotificationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_10_0_4)
@Encryption(Encryption.Type.AES_USER)
public class MarkNotificationAsReadRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;
    private NotificationId notificationId;

    public MarkNotificationAsReadRequestData(NotificationId notificationId) {
        // Takes the id without any check, so a null or empty id only fails later in validate.
        this.notificationId = notificationId;
    }

    public NotificationId getNotificationId() {
        return notificationId;
    }

    @Override
    public void validate() {
        // This is the only place in this class where the id is checked. The failure is labelled
        // notificationId.
        Validator.checkIdNotEmpty("notificationId", notificationId);
    }
}
