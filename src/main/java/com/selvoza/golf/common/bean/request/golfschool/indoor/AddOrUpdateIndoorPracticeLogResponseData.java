/*
 * Reply holding the indoor practice log after an add or update; it must be non-null at
 * construction, and getLog returns it as stored.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_5)
public class AddOrUpdateIndoorPracticeLogResponseData extends ApiResponseData {
    private final IndoorPracticeLog log;

    public AddOrUpdateIndoorPracticeLogResponseData(IndoorPracticeLog log) {
        // Passing null makes Guava throw a NullPointerException here, before the field is set.
        Preconditions.checkNotNull(log);
        this.log = log;
    }

    public IndoorPracticeLog getLog() {
        return log;
    }
}
