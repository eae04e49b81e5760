/*
 * Gives brand identifiers their own type over BaseId, so a brand id cannot be passed where a model
 * or stick id is expected.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class StickBrandId extends BaseId {
    private static final long serialVersionUID = 1L;

    public StickBrandId(String value) {
        super(value);
    }
}
