package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * State of a scratchcard spend flow. Flows made from a finished scratch or an earning are SUCCEED;
 * a spend waiting on its vendor (a PENDING scratch) is PENDING.
 */
@Since(clientVersion = ClientVersion.VERSION_8_22)
public enum TransactionState {
    UNKNOWN,
    SUCCEED,
    PENDING,
    ;
}
