/*
 * Typed identifier for a group of store orders; it extends BaseId, so it wraps a string id yet
 * stays distinct from other id types.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class StoreOrderGroupId extends BaseId {
    private static final long serialVersionUID = 1L;

    public StoreOrderGroupId(String id) {
        super(id);
    }
}
