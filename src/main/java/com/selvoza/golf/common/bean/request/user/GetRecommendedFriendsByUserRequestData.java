/*
 * Request that names one user by UserId. The constructor stores the id without checking it, and
 * validate() is where it gets tested.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_12_7)
@Encryption(Encryption.Type.AES_USER)
public class GetRecommendedFriendsByUserRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private UserId userId;

    public GetRecommendedFriendsByUserRequestData(UserId userId) {
        this.userId = userId;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        // Fails the request when Validator finds the userId empty, so a bad id given to the
        // constructor only surfaces once validate() runs.
        Validator.checkIdNotEmpty("userId", userId);
    }
}
