/*
 * Local identifier for a solid shot: a local id string, optionally paired with the owning UserId.
 * Both constructors hand off to BaseLocalId, and the class fixes its serialization version at 1.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_8_25)
public class LocalSolidShotId extends BaseLocalId<UserId> {

    private static final long serialVersionUID = 1L;

    public LocalSolidShotId(String localId) {
        super(localId);
    }

    public LocalSolidShotId(UserId userId, String localId) {
        super(userId, localId);
    }
}
