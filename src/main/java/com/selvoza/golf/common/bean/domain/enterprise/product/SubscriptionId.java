/*
 * Typed identifier for a subscription, wrapping its string id.
 */
package com.selvoza.golf.common.bean.domain.enterprise.product;

import com.selvoza.golf.common.bean.domain.BaseId;

public class SubscriptionId extends BaseId {
    private static final long serialVersionUID = 1L;

    public SubscriptionId(String subscriptionId) {
        super(subscriptionId);
    }
}
