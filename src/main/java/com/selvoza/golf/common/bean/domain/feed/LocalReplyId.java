/*
 * Identifier for a reply created on the user's side, owned by a user; BaseLocalId builds it from
 * its string form or from owner and prefix.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(3)
public class LocalReplyId extends BaseLocalId<UserId> {
    private static final long serialVersionUID = 1L;

    public LocalReplyId(String idString) {
        super(idString);
    }

    public LocalReplyId(UserId ownerId, String idPrefix) {
        super(ownerId, idPrefix);
    }
}
