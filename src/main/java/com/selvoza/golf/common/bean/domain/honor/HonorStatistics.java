/*
 * Contract, from level 11, for a user's best-score record: the score, its relation to par, its
 * round, when it was set, and front and back nine details. isBestScoreExpired leaves it to each
 * implementation to decide when a stored best score no longer counts.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(11)
public interface HonorStatistics {

    int getBestScore();

    BestScore9HolesInfo getBestScoreBack9HolesInfo();

    BestScore9HolesInfo getBestScoreFront9HolesInfo();

    RoundId getBestScoreRoundId();

    int getBestScoreRoundTotalPar();

    long getBestScoreTimestamp();

    int getBestScoreToPar();

    UserId getUserId();

    /**
     * MonthlyCourseHonorStatistics, for example, treats a best score set before the current month
     * began as expired.
     */
    boolean isBestScoreExpired();

    void setBestScore(int bestScore);

    void setBestScoreRoundId(RoundId roundId);

    void setBestScoreRoundTotalPar(int totalPar);

    void setBestScoreTimestamp(long timestamp);

    void setBestScoreToPar(int scoreToPar);

}
