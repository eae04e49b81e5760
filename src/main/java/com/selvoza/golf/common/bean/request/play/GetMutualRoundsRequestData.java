/*
 * Request for the rounds shared with one player, filtered by play-hole type and encrypted with the
 * user key. The constructor throws NullPointerException if either argument is null. validate
 * checks playerId again and asks MutualRoundStatistics whether the hole type is supported, which
 * is the same hole-type rule GetMutualRoundStatisticsRequestData applies.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.MutualRoundStatistics;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_21)
public class GetMutualRoundsRequestData extends ApiRequestData {

    private final PlayerId playerId;
    private final PlayHoleType playHoleType;

    public GetMutualRoundsRequestData(PlayerId playerId, PlayHoleType playHoleType) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkNotNull(playHoleType);

        this.playerId = playerId;
        this.playHoleType = playHoleType;
    }

    public PlayHoleType getPlayHoleType() {
        return playHoleType;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("playerId", playerId);
        // A non-null type can still be rejected here if MutualRoundStatistics does not list it as
        // supported.
        Validator.checkArgument("invalid playHoleType", MutualRoundStatistics.isSupportedPlayHoleType(playHoleType));
    }

}
