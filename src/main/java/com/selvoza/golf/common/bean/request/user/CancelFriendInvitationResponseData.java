/*
 * Response that reports a cancelled friend invitation. success starts true and has no setter, so
 * isSuccess always returns true.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(11)
public class CancelFriendInvitationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }

}
