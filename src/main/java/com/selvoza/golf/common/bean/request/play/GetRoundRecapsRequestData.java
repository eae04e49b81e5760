/*
 * Requests the recaps of one round, identified by its local round ID. The field is final and set
 * once: the constructor rejects null, and validate also requires the ID to pass checkIdNotEmpty. A
 * non-null ID that fails that check is therefore caught only by validate.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_7)
public class GetRoundRecapsRequestData extends ApiRequestData {

    private final LocalRoundId localRoundId;

    public GetRoundRecapsRequestData(LocalRoundId localRoundId) {
        Preconditions.checkNotNull(localRoundId);

        this.localRoundId = localRoundId;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("localRoundId", localRoundId);
    }
}
