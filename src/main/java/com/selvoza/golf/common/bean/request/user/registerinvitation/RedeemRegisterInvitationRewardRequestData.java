/*
 * Asks to redeem the reward of one register invitation, naming the invitation and the reward type.
 * The constructor accepts nulls, and both values are checked only when validate() runs, so callers
 * must call it before relying on the fields.
 */
package com.selvoza.golf.common.bean.request.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationId;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationRewardType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_2)
public class RedeemRegisterInvitationRewardRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private RegisterInvitationId registerInvitationId;
    private RegisterInvitationRewardType rewardType;

    public RedeemRegisterInvitationRewardRequestData(RegisterInvitationId registerInvitationId,
            RegisterInvitationRewardType rewardType) {
        this.registerInvitationId = registerInvitationId;
        this.rewardType = rewardType;
    }

    public RegisterInvitationId getRegisterInvitationId() {
        return registerInvitationId;
    }

    public RegisterInvitationRewardType getRewardType() {
        return rewardType;
    }

    @Override
    public void validate() {
        // Both fields are required. There are no setters, so a request that fails here has to be
        // rebuilt with new constructor arguments.
        Validator.checkIdNotEmpty("registerInvitationId", registerInvitationId);
        Validator.checkNotNull("rewardType", rewardType);
    }

}
