/*
 * Typed identifier for a group; it wraps a string through BaseId so it cannot be mixed up with
 * other id types.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfArenaGroupId extends BaseId {
    public GolfArenaGroupId(String id) {
        super(id);
    }
}
