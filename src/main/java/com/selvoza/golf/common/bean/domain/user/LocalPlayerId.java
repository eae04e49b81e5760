/*
 * A local player id held by BaseLocalId, built from one string or from a UserId plus a local id.
 * parse returns early for ME, which isMe matches by equals, instead of running BaseLocalId's
 * parsing.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.bean.domain.BaseLocalId;

public class LocalPlayerId extends BaseLocalId<UserId> implements PlayerId {
    private static final long serialVersionUID = 1L;

    public static final LocalPlayerId ME = new LocalPlayerId(":");

    public LocalPlayerId(String id) {
        super(id);
    }

    public LocalPlayerId(UserId userId, String localId) {
        super(userId, localId);
    }

    public boolean isMe() {
        return this.equals(ME);
    }

    @Override
    protected void parse() {
        if (isMe()) {
            return;
        }
        super.parse();
    }
}
