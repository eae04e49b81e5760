/*
 * Request body naming the scheduled round the caller wants to leave. The constructor stores the id
 * without a null check, so the only check on it is the emptiness test in validate() under the name
 * "id".
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_22)
public class LeaveScheduledRoundRequestData extends ApiRequestData {
    private final ScheduledRoundId id;

    public LeaveScheduledRoundRequestData(ScheduledRoundId id) {
        this.id = id;
    }

    public ScheduledRoundId getId() {
        return id;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
    }
}
