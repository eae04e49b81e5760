package com.selvoza.golf.thirdparty.common.bean.domain.oauth;

/**
 * The scopes for the authorization.
 */
public enum OAuthScope {
    /**
     * Constant names are lower case, so name() gives e.g. "location_on_course". Renaming one
     * changes that string.
     */
    user_public_profile,
    location_on_course,
    rounds,
    email
}
