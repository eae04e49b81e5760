/*
 * Request body that names one scheduled round by id for the accept call. The constructor throws
 * Guava's NullPointerException for a null id, and validate() then passes the id to
 * Validator.checkIdNotEmpty under the field name "id".
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_22)
public class AcceptScheduledRoundRequestData extends ApiRequestData {

    /**
     * Final and set once, so the round being accepted cannot change after construction.
     */
    private final ScheduledRoundId id;

    public AcceptScheduledRoundRequestData(ScheduledRoundId id) {
        Preconditions.checkNotNull(id);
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
