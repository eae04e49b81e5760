/*
 * Reports the outcome of an authorization code request. Instances are built only through the
 * success or error factories, so either a code and redirect URL or an error code is set.
 */
package com.selvoza.golf.thirdparty.common.bean.request.oauth;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import org.jetbrains.annotations.NotNull;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public class GetOAuthCodeResponseData extends ApiResponseData {

    public enum ErrorCode {
        SUCCESS,

        UNKNOWN,

        INVALID_CLIENT,

        INVALID_REDIRECT_URI,

        INVALID_SCOPE
    }

    private String code;
    private ErrorCode errorCode;
    private String redirectUrl;

    /**
     * Private, so callers must go through success or error.
     */
    private GetOAuthCodeResponseData() {

    }

    /**
     * Sets only errorCode; code and redirectUrl stay null.
     */
    public static GetOAuthCodeResponseData error(@NotNull ErrorCode error) {
        Preconditions.checkNotNull(error, "errorCode cannot be null");

        GetOAuthCodeResponseData result = new GetOAuthCodeResponseData();
        result.errorCode = error;
        return result;
    }

    /**
     * Leaves errorCode null, which isSuccess treats as success; both strings must be non-empty or
     * IllegalArgumentException is thrown.
     */
    public static GetOAuthCodeResponseData success(@NotNull String code, @NotNull String redirectUrl) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(code), "code cannot be null or empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(redirectUrl), "redirectUrl cannot be null or empty");

        GetOAuthCodeResponseData result = new GetOAuthCodeResponseData();
        result.code = code;
        result.redirectUrl = redirectUrl;
        return result;
    }

    public String getCode() {
        return code;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * True when errorCode is null or SUCCESS, so error(SUCCESS) also reports success while code
     * and redirectUrl stay null.
     */
    public boolean isSuccess() {
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }
}
