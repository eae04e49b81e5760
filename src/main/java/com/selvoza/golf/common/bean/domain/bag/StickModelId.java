/*
 * Typed wrapper over BaseId for model identifiers, so a model id cannot be mixed up with brand or
 * stick ids.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class StickModelId extends BaseId {
    private static final long serialVersionUID = 1L;

    public StickModelId(String value) {
        super(value);
    }
}
