/*
 * Typed identifier and primary key of a RefundRequestHistory record; it wraps a string through
 * BaseId so it stays distinct from other id types.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class RefundRequestHistoryId extends BaseId {
    private static final long serialVersionUID = 1L;

    public RefundRequestHistoryId(String id) {
        super(id);
    }
}
