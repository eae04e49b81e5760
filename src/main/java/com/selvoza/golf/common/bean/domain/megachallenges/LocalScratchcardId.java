/*
 * Scratchcard identifier that BaseLocalId scopes under a UserId parent. One constructor takes only
 * the value, and the other takes the parent as well.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(12)
public class LocalScratchcardId extends BaseLocalId<UserId> {
    public LocalScratchcardId(String value) {
        super(value);
    }

    public LocalScratchcardId(UserId parentId, String value) {
        super(parentId, value);
    }

    private static final long serialVersionUID = 1L;
}
