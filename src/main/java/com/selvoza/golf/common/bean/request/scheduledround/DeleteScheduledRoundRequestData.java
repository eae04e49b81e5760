/*
 * Request body naming the scheduled round to delete. The constructor throws NullPointerException
 * for a null id, and validate() then checks the id for emptiness under the name "id".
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
public class DeleteScheduledRoundRequestData extends ApiRequestData {

    /**
     * Final, so the target of the delete cannot change after construction.
     */
    private final ScheduledRoundId id;

    public DeleteScheduledRoundRequestData(ScheduledRoundId id) {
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
