/*
 * Contract for types that expose a subscription expiry as a long timestamp.
 */
package com.selvoza.golf.common.bean.domain.user;

public interface WithSubscriptionInfo {
    long getSubscriptionExpireTimestamp();
}
