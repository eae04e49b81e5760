/*
 * Request for the handicap history of a round, with an optional user id. Both fields come from
 * setters, and validate leaves them unchecked.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_10_8)
@Encryption(Encryption.Type.AES_USER)
public class GetRoundHandicap2HistoryRequestData extends ApiRequestData {

    private RoundId roundId;

    /**
     * Tagged with a later client version than roundId, so older requests arrive without it.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_17)
    private UserId userId;

    public RoundId getRoundId() {
        return roundId;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setRoundId(RoundId roundId) {
        this.roundId = roundId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * Adds no checks, so a request with a null round id also passes.
     */
    @Override
    public void validate() {
    }
}
