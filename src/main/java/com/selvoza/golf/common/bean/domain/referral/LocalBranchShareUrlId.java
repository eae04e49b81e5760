/*
 * Identifier for a share URL tied to one user, built either from an existing string id or from a
 * UserId plus the share URL text. BaseLocalId does all of the combining and storage.
 */
package com.selvoza.golf.common.bean.domain.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_8_19)
public class LocalBranchShareUrlId extends BaseLocalId<UserId> {
    private static final long serialVersionUID = 1L;

    /**
     * Rebuilds the id from its existing string form.
     */
    public LocalBranchShareUrlId(String id) {
        super(id);
    }

    /**
     * Builds a new id owned by the given user for this share URL.
     */
    public LocalBranchShareUrlId(UserId userId, String shareUrl) {
        super(userId, shareUrl);
    }
}
