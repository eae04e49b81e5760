/*
 * Typed wrapper that passes a raw string id to BaseId to identify a league.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2Id extends BaseId {

    public League2Id(String raw) {
        super(raw);
    }

}
