/*
 * Asks for the shots of a round, identified by a user id, a local round id or both, with an
 * optional sharer id that is set afterwards through setSharerId.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class GetRoundShotsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;
    private UserId userId;
    private LocalRoundId localRoundId;

    @Since(clientVersion = ClientVersion.VERSION_6_1)
    private UserId sharerId;

    /**
     * Parameters come in the order userId, then localRoundId; either may be null, as long as
     * validate() still finds one of them set.
     */
    public GetRoundShotsRequestData(UserId userId, LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
        this.userId = userId;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public UserId getSharerId() {
        return sharerId;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setSharerId(UserId sharerId) {
        this.sharerId = sharerId;
    }

    /**
     * Passes unless both ids are null: userId set with localRoundId null passes, while both null
     * fails. sharerId is not checked.
     */
    @Override
    public void validate() {
        Validator.checkArgument("both userId and localRoundId are null", !(userId == null && localRoundId == null));
    }
}
