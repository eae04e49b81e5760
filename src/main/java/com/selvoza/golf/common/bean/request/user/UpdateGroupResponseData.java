/*
 * Empty reply to a group rename from version 5, adding nothing to ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(5)
public class UpdateGroupResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    public UpdateGroupResponseData() {

    }
}
