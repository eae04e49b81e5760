/*
 * Typed identifier of a single store order, wrapping a string through BaseId; RefundRequestHistory
 * uses it to tie a refund to its order.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreOrderId extends BaseId {
    private static final long serialVersionUID = 1L;

    public StoreOrderId(String id) {
        super(id);
    }
}
