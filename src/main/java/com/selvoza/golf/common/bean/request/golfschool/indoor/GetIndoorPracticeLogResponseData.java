/*
 * Reply carrying one indoor practice log for a get-by-id request.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_9)
public class GetIndoorPracticeLogResponseData extends ApiResponseData {
    private IndoorPracticeLog log;

    /**
     * No null check is made here, so the log may be null, and getLog then returns null.
     */
    public GetIndoorPracticeLogResponseData(IndoorPracticeLog log) {
        this.log = log;
    }

    public IndoorPracticeLog getLog() {
        return log;
    }
}
