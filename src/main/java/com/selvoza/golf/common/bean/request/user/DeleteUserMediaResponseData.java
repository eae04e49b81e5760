/*
 * Response for a user media deletion; it adds no fields to ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_22)
public class DeleteUserMediaResponseData extends ApiResponseData {

}
