package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

/**
 * A locally generated identifier for a stroke, optionally scoped to the {@link UserId} that owns it.
 */
@Since(clientVersion = ClientVersion.VERSION_7_5)
public class LocalStrokeId extends BaseLocalId<UserId> {
    private static final long serialVersionUID = 1L;

    /**
     * Without an owner the id is unscoped; no user is attached.
     */
    public LocalStrokeId(String id) {
        super(id);
    }

    /**
     * Ties the id to the user who owns the stroke.
     */
    public LocalStrokeId(UserId owner, String id) {
        super(owner, id);
    }
}
