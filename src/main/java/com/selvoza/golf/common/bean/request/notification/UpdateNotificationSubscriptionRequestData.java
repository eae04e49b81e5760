/*
 * Turns one subscription type on or off for a user. The constructor fixes the user and type,
 * setSubscribe picks the direction, and validate checks the user and type before the request is
 * used. It is marked for AES_USER encryption and clients from VERSION_15_14.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.notification.NotificationSubscriptionType;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_14)
public class UpdateNotificationSubscriptionRequestData extends ApiRequestData {
    private final UserId userId;
    private final NotificationSubscriptionType type;
    /**
     * The constructor does not set this flag, so a request built without setSubscribe carries
     * subscribe = false.
     */
    private boolean subscribe;

    public UpdateNotificationSubscriptionRequestData(UserId userId, NotificationSubscriptionType type) {
        // Null arguments throw NullPointerException here. A type of UNKNOWN passes this check and
        // is caught only by validate.
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(type);
        this.userId = userId;
        this.type = type;
    }

    public NotificationSubscriptionType getType() {
        return type;
    }

    /**
     * @return the userId
     */
    public UserId getUserId() {
        return userId;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    /**
     * Only this method can set the flag to true.
     */
    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
        Validator.checkNotNull("type", type);
        // Refuses UNKNOWN even though it is a real constant: type UNKNOWN fails with "invalid
        // type", while any other constant passes.
        Validator.checkArgument("invalid type", type != NotificationSubscriptionType.UNKNOWN);
    }
}
