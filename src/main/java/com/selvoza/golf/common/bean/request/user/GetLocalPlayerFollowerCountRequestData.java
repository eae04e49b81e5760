/*
 * Asks for the follower count of one local player, sent AES_USER encrypted to clients from version
 * 15.29, with the id fixed at construction.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_29)
public class GetLocalPlayerFollowerCountRequestData extends ApiRequestData
{
    private final LocalPlayerId localPlayerId;

    public GetLocalPlayerFollowerCountRequestData(LocalPlayerId localPlayerId)
    {
        // A null id fails here at once with NullPointerException, so validate only has to apply
        // the shared non-empty id check, reported under the name localPlayerId.
        Preconditions.checkNotNull(localPlayerId);

        this.localPlayerId = localPlayerId;
    }

    public LocalPlayerId getLocalPlayerId()
    {
        return localPlayerId;
    }

    @Override
    public void validate()
    {
        Validator.checkIdNotEmpty("localPlayerId", localPlayerId);
    }
}
