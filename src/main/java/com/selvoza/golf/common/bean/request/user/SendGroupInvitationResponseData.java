/*
 * Response for a group invitation. Its success field starts true, and no method here changes it,
 * so instances built here report true.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(5)
public class SendGroupInvitationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }
}
