/*
 * Local identifier for a round recap: a local id string, optionally paired with the owning UserId,
 * with both constructors passing straight to BaseLocalId.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_15_7)
public class LocalRoundRecapId extends BaseLocalId<UserId> {

    public LocalRoundRecapId(String localId) {
        super(localId);
    }

    public LocalRoundRecapId(UserId userId, String localId) {
        super(userId, localId);
    }
}
