/*
 * Empty response type for the email verification request. It declares no fields beyond its serial
 * version id.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(12)
public class SendEmailVerificationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
}
