/*
 * Request carrying one UserId for removing a coach link, marked for AES_USER encryption from
 * VERSION_15_20.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class RemoveCoachLinkRequestData extends ApiRequestData {

    private UserId userId;


    /**
     * Accepts null; only validate() checks the id, under the name userId.
     */
    public RemoveCoachLinkRequestData(UserId userId) {
        this.userId = userId;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
    }
}
