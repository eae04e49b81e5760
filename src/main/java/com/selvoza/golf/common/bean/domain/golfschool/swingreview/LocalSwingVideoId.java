/*
 * Identifier for a locally created swing video that forwards both constructor forms, a full id
 * string or a user id plus local id, to BaseLocalId typed with UserId.
 */
package com.selvoza.golf.common.bean.domain.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class LocalSwingVideoId extends BaseLocalId<UserId> {

    public LocalSwingVideoId(String id) {
        super(id);
    }

    public LocalSwingVideoId(UserId userId, String localId) {
        super(userId, localId);
    }
}
