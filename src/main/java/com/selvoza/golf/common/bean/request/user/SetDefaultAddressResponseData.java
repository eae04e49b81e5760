/*
 * Empty reply to setting a default address, carrying only what ApiResponseData holds.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class SetDefaultAddressResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    public SetDefaultAddressResponseData() {

    }

}
