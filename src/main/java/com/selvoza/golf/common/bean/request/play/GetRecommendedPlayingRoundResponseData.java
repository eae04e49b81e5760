/*
 * Response holding a recommended playing round and a reason code from PlayingRoundInfo's
 * can-not-join set. Both are set once in the constructor and have no setters.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_11_7)
public class GetRecommendedPlayingRoundResponseData extends ApiResponseData {

    private PlayingRoundInfo.CanNotJoinReasonCode reasonCode;

    private PlayingRoundInfo roundInfo;

    /**
     * Neither argument is checked, so either may be null, for example a reason code with no round
     * info.
     */
    public GetRecommendedPlayingRoundResponseData(PlayingRoundInfo.CanNotJoinReasonCode reasonCode,
            PlayingRoundInfo roundInfo) {
        this.reasonCode = reasonCode;
        this.roundInfo = roundInfo;
    }

    public PlayingRoundInfo.CanNotJoinReasonCode getReasonCode() {
        return reasonCode;
    }

    public PlayingRoundInfo getRoundInfo() {
        return roundInfo;
    }
}
