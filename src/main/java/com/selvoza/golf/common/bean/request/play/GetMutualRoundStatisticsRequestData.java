/*
 * Request for mutual round statistics filtered by a play-hole type, encrypted with the user key.
 * The constructor stores the value without any check. validate asks
 * MutualRoundStatistics.isSupportedPlayHoleType whether the type is accepted, so the set of
 * accepted types is decided in that class and not here.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.MutualRoundStatistics;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_21)
public class GetMutualRoundStatisticsRequestData extends ApiRequestData {

    private final PlayHoleType playHoleType;

    public GetMutualRoundStatisticsRequestData(PlayHoleType playHoleType) {
        this.playHoleType = playHoleType;
    }

    public PlayHoleType getPlayHoleType() {
        return playHoleType;
    }

    @Override
    public void validate() {
        Validator.checkArgument("invalid playHoleType", MutualRoundStatistics.isSupportedPlayHoleType(playHoleType));
    }

}
