/*
 * Enumerates partial refund states, in which SUCCEEDED and FAILED name PENDING as their parent
 * while UNKNOWN and PENDING have none, so getParent returns null for those two.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public enum PartialRefundStatus {
    UNKNOWN(null),
    PENDING(null),
    SUCCEEDED(PENDING),
    FAILED(PENDING);

    private PartialRefundStatus parent;

    PartialRefundStatus(PartialRefundStatus parent) {
        this.parent = parent;
    }

    public PartialRefundStatus getParent() {
        return parent;
    }

    public boolean isFailed() {
        return FAILED == this;
    }
}
