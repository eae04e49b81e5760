/*
 * Typed identifier for an OAuth client group: a BaseId wrapping the given string, so it cannot be
 * passed where another id type is expected.
 */
package com.selvoza.golf.thirdparty.common.bean.domain.oauth;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public class OAuthClientGroupId extends BaseId {
    public OAuthClientGroupId(String value) {
        super(value);
    }
}
