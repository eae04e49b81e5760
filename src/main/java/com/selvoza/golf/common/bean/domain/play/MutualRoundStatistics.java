package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_16_21)
public class MutualRoundStatistics implements Serializable {
    private final PlayerId playerId;

    private final int roundCount;

    private final PlayedCourse.AverageGalvaTia averageGalvaTia;

    /**
     * averageGalvaTia is not checked and may be null; playerId and roundCount are.
     */
    public MutualRoundStatistics(PlayerId playerId, int roundCount, PlayedCourse.AverageGalvaTia averageGalvaTia) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkArgument(roundCount > 0);

        this.playerId = playerId;
        this.roundCount = roundCount;
        this.averageGalvaTia = averageGalvaTia;
    }

    /**
     * Mirrors the hole types AverageGalvaTia accepts, so keep the two in step. Null or any other
     * type gives false.
     */
    public static boolean isSupportedPlayHoleType(RoundStatistics2Filter.PlayHoleType playHoleType) {
        return playHoleType == RoundStatistics2Filter.PlayHoleType.NINE_HOLES
                || playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES;
    }

    public PlayedCourse.AverageGalvaTia getAverageGalvaTia() {
        return averageGalvaTia;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public int getRoundCount() {
        return roundCount;
    }
}
