/*
 * Identifies a practice by a local id scoped to a user, built on BaseLocalId keyed by UserId.
 * Practice stores one as its unique-indexed localId.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class LocalPracticeId extends BaseLocalId<UserId>
{
    public LocalPracticeId(String dummyString)
    {
        super(dummyString);
    }

    /**
     * Passes the owning user and the local id string through to BaseLocalId.
     */
    public LocalPracticeId(UserId userId, String localId)
    {
        super(userId, localId);
    }
}
