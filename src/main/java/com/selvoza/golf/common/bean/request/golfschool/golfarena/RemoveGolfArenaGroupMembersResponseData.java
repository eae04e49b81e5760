package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for removing Arena group members.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class RemoveGolfArenaGroupMembersResponseData extends ApiResponseData {
}
