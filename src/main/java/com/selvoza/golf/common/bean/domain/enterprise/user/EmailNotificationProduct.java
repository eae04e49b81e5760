package com.selvoza.golf.common.bean.domain.enterprise.user;

/**
 * A plain enumeration of four product kinds with no fields or methods.
 */
public enum EmailNotificationProduct {
    EVENT_MEMBERSHIP,
    LEAGUE,
    STORE,
    TOURNAMENT;
}
