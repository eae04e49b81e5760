/*
 * Reply to an unfriend request from version 5. Its success flag starts as true, and no method in
 * this class changes it.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(5)
public class UnfriendResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private boolean success = true;

    public UnfriendResponseData() {
    }

    public boolean isSuccess() {
        return success;
    }
}
