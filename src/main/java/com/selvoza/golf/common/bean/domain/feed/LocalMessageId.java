/*
 * Identifier for a message created on the user's side, tied to an owning user; BaseLocalId builds
 * it either from its string form or from owner plus prefix.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(2)
public class LocalMessageId extends BaseLocalId<UserId> {
    private static final long serialVersionUID = 1L;

    public LocalMessageId(String idString) {
        super(idString);
    }

    public LocalMessageId(UserId ownerId, String idPrefix) {
        super(ownerId, idPrefix);
    }
}
