/*
 * Request carrying one indoor practice log to add or update. The log must be non-null at
 * construction and in validate, which then hands off to the log's own validate.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_5)
public class AddOrUpdateIndoorPracticeLogRequestData extends ApiRequestData {
    private IndoorPracticeLog indoorPracticeLog;

    public AddOrUpdateIndoorPracticeLogRequestData(IndoorPracticeLog indoorPracticeLog) {
        Preconditions.checkNotNull(indoorPracticeLog);
        this.indoorPracticeLog = indoorPracticeLog;
    }

    public IndoorPracticeLog getIndoorPracticeLog() {
        return indoorPracticeLog;
    }

    @Override
    public void validate() {
        // The null check must come first: the next line calls validate on the log and would throw
        // a NullPointerException on null instead of failing through Validator.
        Validator.checkNotNull("indoorPracticeLog", indoorPracticeLog);
        indoorPracticeLog.validate();
    }
}
