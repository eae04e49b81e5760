/*
 * Request for the invitation details of a local round shared by a referrer. Both ids are required,
 * and they are checked twice: once for null at construction and once more in validate.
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

@Since(clientVersion = ClientVersion.VERSION_13_2)
@Encryption(Encryption.Type.AES_USER)
public class GetRoundInvitationInfoRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private LocalRoundId localRoundId;

    private UserId referrerId;

    /**
     * Guava's checkNotNull throws NullPointerException if either id is null.
     */
    public GetRoundInvitationInfoRequestData(LocalRoundId localRoundId, UserId referrerId) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(referrerId);
        this.localRoundId = localRoundId;
        this.referrerId = referrerId;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public UserId getReferrerId() {
        return referrerId;
    }

    /**
     * checkIdNotEmpty goes further than the constructor's null check, requiring each id to be
     * non-empty and naming the failing field in the error.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("localRoundId", localRoundId);
        Validator.checkIdNotEmpty("referrerId", referrerId);
    }
}
