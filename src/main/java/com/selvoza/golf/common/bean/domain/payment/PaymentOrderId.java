/*
 * Wraps a payment order's string identifier in a distinct type, passing it unchanged to the BaseId
 * constructor.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class PaymentOrderId extends BaseId {
    private static final long serialVersionUID = 1L;

    public PaymentOrderId(String id) {
        super(id);
    }
}
