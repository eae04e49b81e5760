/*
 * Replies to a device-token update; success starts as true, and no setter or constructor changes
 * it.
 */
package com.selvoza.golf.common.bean.request.push;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class UpdateDeviceTokenResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;
    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }
}
