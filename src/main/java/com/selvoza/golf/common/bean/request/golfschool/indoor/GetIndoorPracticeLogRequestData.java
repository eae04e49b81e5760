/*
 * Request for a single indoor practice log by id, tagged for client version 15.9. The id must be
 * non-null when built and is checked again in validate.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLogId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_9)
public class GetIndoorPracticeLogRequestData extends ApiRequestData {
    private IndoorPracticeLogId id;

    public GetIndoorPracticeLogRequestData(IndoorPracticeLogId id) {
        Preconditions.checkNotNull(id);
        this.id = id;
    }

    public IndoorPracticeLogId getId() {
        return id;
    }

    @Override
    public void validate() {
        // checkIdNotEmpty runs on the same field the constructor already null-checked, reporting
        // under the name id.
        Validator.checkIdNotEmpty("id", id);
    }
}
