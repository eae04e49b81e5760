/*
 * Response to a PIN change. success starts true with no setter, so isSuccess always returns true.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class ChangePrivilegePinResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }

}
