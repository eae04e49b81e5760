/*
 * Typed identifier for a third party OAuth client, wrapping a string through BaseId.
 */
package com.selvoza.golf.thirdparty.common.bean.domain.oauth;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public class OAuthClientId extends BaseId {

    /**
     * Shared constant for one known client, created once when the class loads.
     */
    public static final OAuthClientId META_AI_CLIENT = new OAuthClientId("meta-ai-client");

    public OAuthClientId(String value) {
        super(value);
    }
}
