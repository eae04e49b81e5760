/*
 * Requests the media of one round, named by its local round ID and optionally by the user who
 * shared it. The one-argument constructor delegates to the two-argument one with a null sharer, so
 * both paths go through the same null check on the round ID. The class is annotated with the
 * AES_USER encryption type.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_4)
public class GetRoundMediasRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * required
     */
    private LocalRoundId localRoundId;

    /**
     * Optional; stays null when the one-argument constructor was used.
     */
    private UserId sharerId;

    public GetRoundMediasRequestData(LocalRoundId localRoundId) {
        this(localRoundId, null);
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public UserId getSharerId() {
        return sharerId;
    }

    @Override
    public void validate() {
        // Only the round ID is required here; a null sharerId passes.
        Validator.checkRequired("missing localRoundId", localRoundId);
    }

    public GetRoundMediasRequestData(LocalRoundId localRoundId, UserId sharerId) {
        Preconditions.checkNotNull(localRoundId);

        this.localRoundId = localRoundId;
        this.sharerId = sharerId;
    }
}
