/*
 * Result of one API call, holding either the parsed response data or an exception. hasError looks
 * only at the exception, so a response built from null data counts as a success that has no data.
 */
package com.selvoza.framework.api;

import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;

public class ApiResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public ApiResponseData apiResponseData;
    private AbsException exception;

    ApiResponse() {
    }

    public ApiResponse(ApiResponseData apiResponseData) {
        this.apiResponseData = apiResponseData;
    }

    public ApiResponse(AbsException exception) {
        this.exception = exception;
    }

    /**
     * Unchecked cast where the caller picks T; a wrong choice fails with ClassCastException only
     * where the result is used as T.
     */
    @SuppressWarnings("unchecked")
    public <T extends ApiResponseData> T getApiResponseData() {
        return (T) apiResponseData;
    }

    public AbsException getException() {
        return exception;
    }

    public boolean hasError() {
        return exception != null;
    }
}
