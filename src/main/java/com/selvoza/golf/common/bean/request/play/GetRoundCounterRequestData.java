/*
 * Request naming the local round whose counter is wanted. The id is required both at construction
 * and in validate.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_4)
@Encryption(Encryption.Type.AES_USER)
public class GetRoundCounterRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private LocalRoundId localRoundId;

    /**
     * A null id throws NullPointerException here, before validate ever runs.
     */
    public GetRoundCounterRequestData(LocalRoundId localRoundId) {
        Preconditions.checkNotNull(localRoundId);
        this.localRoundId = localRoundId;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    /**
     * Repeats the null check through Validator with a message, so an instance that was not built
     * through this constructor is still rejected.
     */
    @Override
    public void validate() {
        Validator.checkRequired("missing localRoundId", localRoundId);
    }
}
