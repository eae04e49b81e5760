package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for leaving a group.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class LeaveGolfArenaGroupResponseData extends ApiResponseData {
}
