/*
 * Response whose only field, success, starts as true and has no setter, so isSuccess returns true
 * on any instance made with the default constructor.
 */
package com.selvoza.golf.common.bean.request.privilege;

import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * The response data for sign agreement.
 * 
 *
 */
public class SignAgreementResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }
}
