/*
 * Typed identifier for a round recap; it wraps a string value through BaseId.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_15_7)
public class RoundRecapId extends BaseId {
    public RoundRecapId(String value) {
        super(value);
    }
}
