/*
 * Asks for one user's round birdies leaderboard infos, with
 * GetLeaderboardRoundBirdiesInfosResponseData as the reply. The only input is the user id, which
 * the constructor stores as given.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class GetLeaderboardRoundBirdiesInfosRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    // Required input fields
    private UserId userId;

    public GetLeaderboardRoundBirdiesInfosRequestData(UserId userId) {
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
