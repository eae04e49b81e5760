/*
 * Response for an address deletion; it adds no fields of its own beyond a serialVersionUID to
 * ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class DeleteAddressResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

}
