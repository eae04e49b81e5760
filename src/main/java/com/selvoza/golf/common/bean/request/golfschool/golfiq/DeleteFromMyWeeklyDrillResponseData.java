package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for deleting a drill from drill list - delete from My Weekly Drill.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class DeleteFromMyWeeklyDrillResponseData extends ApiResponseData {
}
