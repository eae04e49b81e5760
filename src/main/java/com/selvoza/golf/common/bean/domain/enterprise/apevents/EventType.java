/*
 * Kinds of AP event, each paired with one APEventEntity subclass shown here.
 */
package com.selvoza.golf.common.bean.domain.enterprise.apevents;

public enum EventType {
    PROMO,
    TOURNAMENT,
    MEMBERSHIP,
    EVENT
}
