/*
 * Wraps the login response that a force-relogin check returns to the client.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;

/**
 * Relogin data
 * */
@Since(clientVersion = ClientVersion.VERSION_10_9)
public class CheckForceReLoginResponseData extends ApiResponseData {

    private LoginResponseData loginResponseData;

    /**
     * Stores the given value as-is, null included, and getLoginResponseData returns that same
     * reference.
     */
    public CheckForceReLoginResponseData(LoginResponseData loginResponseData) {
        this.loginResponseData = loginResponseData;
    }

    public LoginResponseData getLoginResponseData() {
        return loginResponseData;
    }

}
