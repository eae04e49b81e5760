/*
 * Empty reply for accepting a reviewer change; it adds no fields of its own to ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class AcceptChangeSwingVideoReviewerResponseData extends ApiResponseData {

}
