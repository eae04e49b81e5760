/*
 * Wraps a string value as the typed id StoreSKU returns from getId, with all behaviour inherited
 * from BaseId.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreSKUId extends BaseId {
    private static final long serialVersionUID = 1L;

    public StoreSKUId(String value) {
        super(value);
    }
}
