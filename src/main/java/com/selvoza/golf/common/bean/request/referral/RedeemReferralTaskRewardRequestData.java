/*
 * Asks to redeem the reward of one referral task, named by a UserReferralTaskId and sent under
 * AES_USER encryption.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.referral.UserReferralTaskId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_4)
public class RedeemReferralTaskRewardRequestData extends ApiRequestData {
    private UserReferralTaskId id;

    /**
     * Rejects only a null id, with NullPointerException. validate goes further through
     * Validator.checkIdNotEmpty.
     */
    public RedeemReferralTaskRewardRequestData(UserReferralTaskId id) {
        Preconditions.checkNotNull(id);
        this.id = id;
    }

    public UserReferralTaskId getId() {
        return id;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
    }
}
