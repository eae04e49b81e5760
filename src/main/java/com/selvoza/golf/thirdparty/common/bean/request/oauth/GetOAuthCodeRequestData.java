/*
 * Asks for an OAuth authorization code for a client, carrying the redirect URI, state and PKCE
 * challenge. The challenge method and scope are optional extras set after construction. The
 * constructor enforces the required fields and validate repeats those checks.
 */
package com.selvoza.golf.thirdparty.common.bean.request.oauth;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.CodeChallengeMethod;
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId;
import com.selvoza.golf.thirdparty.common.bean.request.ThirdPartyServed;

import org.jetbrains.annotations.NotNull;

import app.util2.Assertions;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_24)
public class GetOAuthCodeRequestData extends ApiRequestData implements ThirdPartyServed {

    private OAuthClientId clientId;
    private String redirectUri;
    private String state;
    /**
     * The PKCE code challenge, derived from the client's code verifier as given by {@link #codeChallengeMethod}.
     */
    private String codeChallenge;
    /**
     * Optional; stays null unless setCodeChallengeMethod is called, and validate does not require
     * it.
     */
    private CodeChallengeMethod codeChallengeMethod;
    /**
     * Optional free-form scope string; null unless setScope is called, and validate does not check
     * it.
     */
    private String scope;

    public GetOAuthCodeRequestData(@NotNull OAuthClientId clientId, @NotNull String redirectUri, @NotNull String state, @NotNull String codeChallenge) {
        // A null clientId throws NullPointerException; each of the three strings throws
        // IllegalArgumentException when null or empty, so a state of "" is rejected.
        Preconditions.checkNotNull(clientId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(redirectUri));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(state));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(codeChallenge));

        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.state = state;
        this.codeChallenge = codeChallenge;
    }

    public OAuthClientId getClientId() {
        return clientId;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public CodeChallengeMethod getCodeChallengeMethod() {
        return codeChallengeMethod;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    public void setCodeChallengeMethod(CodeChallengeMethod codeChallengeMethod) {
        this.codeChallengeMethod = codeChallengeMethod;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Checks the same required fields as the constructor and writes the value each
     * Assertions.assertNotEmpty call returns back into its field, so a string may differ after
     * validation; scope and challenge method are left untouched.
     */
    @Override
    public void validate() {
        Assertions.assertNotNull("clientId", clientId);
        redirectUri = Assertions.assertNotEmpty("redirectUri", redirectUri, true);
        state = Assertions.assertNotEmpty("state", state, true);
        codeChallenge = Assertions.assertNotEmpty("codeChallenge", codeChallenge, true);
    }
}
