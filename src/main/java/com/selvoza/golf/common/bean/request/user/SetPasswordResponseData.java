/*
 * Empty reply to a password change from version 12, adding nothing to ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(12)
public class SetPasswordResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    public SetPasswordResponseData() {
    }
}
