/*
 * Names the PKCE challenge methods; Gson writes "plain" or "S256" and also reads "PLAIN", "Plain"
 * and "s256" when parsing.
 */
package com.selvoza.golf.thirdparty.common.bean.domain.oauth;

import com.google.gson.annotations.SerializedName;

public enum CodeChallengeMethod {
    @SerializedName(value = "plain", alternate = {"PLAIN", "Plain"})
    PLAIN,
    @SerializedName(value = "S256", alternate = {"s256"})
    S256
}
