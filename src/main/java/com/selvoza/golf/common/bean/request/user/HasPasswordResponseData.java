/*
 * Response carrying one boolean, set once in the constructor and read through hasPassword(). It
 * shares the Since(12) tag with its request class.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(12)
public class HasPasswordResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean hasPassword;

    public HasPasswordResponseData(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public boolean hasPassword() {
        return hasPassword;
    }

}
