/*
 * Empty reply to a video model deletion. It adds no fields and has no @Encryption annotation.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class DeleteVideoModelsResponseData extends ApiResponseData {

}
