/*
 * Empty reply to deleting an indoor practice log; it adds no fields, so it carries no data back.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_5)
public class DeleteIndoorPracticeLogResponseData extends ApiResponseData {
}
