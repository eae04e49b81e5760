/*
 * Response to a location update. success starts as true, and nothing in this class changes it.
 */
package com.selvoza.golf.common.bean.request.analysis;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class UpdateUserLocationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }

}
