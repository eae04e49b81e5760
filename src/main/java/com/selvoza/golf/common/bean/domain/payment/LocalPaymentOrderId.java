/*
 * Local identifier for a payment order, made from a uuid alone or from a uuid under a parent
 * UserId; both forms pass straight to BaseLocalId.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class LocalPaymentOrderId extends BaseLocalId<UserId> {

    private static final long serialVersionUID = 1L;

    public LocalPaymentOrderId(String uuid) {
        super(uuid);
    }

    public LocalPaymentOrderId(UserId parentId, String uuid) {
        super(parentId, uuid);
    }

}
