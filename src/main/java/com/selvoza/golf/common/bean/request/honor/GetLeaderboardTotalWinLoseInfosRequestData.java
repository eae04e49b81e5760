/*
 * Asks for one user's total win/lose leaderboard infos, with
 * GetLeaderboardTotalWinLoseInfosResponseData as the reply. The user id is its only input, stored
 * unchecked by the constructor.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class GetLeaderboardTotalWinLoseInfosRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    // Required input fields
    private UserId userId;

    public GetLeaderboardTotalWinLoseInfosRequestData(UserId userId) {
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
