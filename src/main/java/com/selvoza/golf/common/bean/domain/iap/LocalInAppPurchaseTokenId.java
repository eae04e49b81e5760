/*
 * Identifier for a locally stored purchase token, optionally scoped to a UserId: one constructor
 * takes the user and the id, the other takes only the id, and both pass their arguments to
 * BaseLocalId.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_6_0)
public class LocalInAppPurchaseTokenId extends BaseLocalId<UserId> {

    private static final long serialVersionUID = 1L;

    public LocalInAppPurchaseTokenId(UserId userId, String id) {
        super(userId, id);
    }

    public LocalInAppPurchaseTokenId(String id) {
        super(id);
    }

}
