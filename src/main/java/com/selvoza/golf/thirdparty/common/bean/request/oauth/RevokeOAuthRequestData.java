/*
 * Names the OAuth client whose authorization is to be revoked; the request is sent encrypted with
 * the AES_USER type.
 */
package com.selvoza.golf.thirdparty.common.bean.request.oauth;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId;
import com.selvoza.golf.thirdparty.common.bean.request.ThirdPartyServed;

import org.jetbrains.annotations.NotNull;

import app.util2.Assertions;

/**
 * Revoke OAuth for a third party client.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_24)
public class RevokeOAuthRequestData extends ApiRequestData implements ThirdPartyServed {

    private static final long serialVersionUID = 1L;

    /**
     * Required, with no setter, so the id fixed at construction is the one that gets validated.
     */
    private OAuthClientId clientId;

    public RevokeOAuthRequestData(@NotNull OAuthClientId clientId) {
        // Null is rejected with a NullPointerException at construction; validate repeats the check
        // through Assertions.
        Preconditions.checkNotNull(clientId);
        this.clientId = clientId;
    }

    public OAuthClientId getClientId() {
        return clientId;
    }

    @Override
    public void validate() {
        Assertions.assertNotNull("clientId", clientId);
    }
}
