/*
 * Identifier for a locally created betting game, built from a discriminator string with or without
 * an owning UserId. Its behaviour comes from BaseLocalId.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(12)
public class LocalBettingGameId extends BaseLocalId<UserId> {
    private static final long serialVersionUID = 1L;

    public LocalBettingGameId(String discriminator) {
        super(discriminator);
    }

    public LocalBettingGameId(UserId ownerId, String discriminator) {
        super(ownerId, discriminator);
    }
}
