/*
 * Identifier for round media created on the user's side, owned by a user; BaseLocalId either
 * parses a string form or composes one from owner and prefix.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class LocalRoundMediaId extends BaseLocalId<UserId> {
    public LocalRoundMediaId(String idString) {
        super(idString);
    }

    public LocalRoundMediaId(UserId ownerId, String idPrefix) {
        super(ownerId, idPrefix);
    }
}
