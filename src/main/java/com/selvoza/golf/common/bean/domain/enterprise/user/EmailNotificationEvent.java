/*
 * Four sign-up and refund events, for tournaments and the marketplace, that
 * EmailNotificationSetting lists.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.apiservice.Server;

@Server
public enum EmailNotificationEvent {
    TOURNAMENT_SIGN_UP,
    TOURNAMENT_REFUND,
    MARKETPLACE_SIGN_UP,
    MARKETPLACE_REFUND;
}
