/*
 * Response payload carrying the agreement text as a single String, set once in the constructor and
 * exposed through a getter with no setter.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetAgreementResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;
    private String agreement;

    public GetAgreementResponseData(String agreement) {
        this.agreement = agreement;
    }

    public String getAgreement() {
        return this.agreement;
    }
}
