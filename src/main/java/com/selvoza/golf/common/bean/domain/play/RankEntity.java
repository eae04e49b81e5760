/*
 * Holds a rank out of a total player count, and a percentile derived from both once in the
 * constructor.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_10_3)
public class RankEntity implements Serializable {
    public static final float INVALID_PERCENTILE = -1f;
    private static final long serialVersionUID = 1L;

    private final int rank;
    private final int totalPlayerCount;
    private final float percentile;

    /**
     * Produces rank 0 of 0, whose percentile is INVALID_PERCENTILE.
     */
    public RankEntity() {
        this(0, 0);
    }

    private float computePercentile(int rank, int totalPlayer) {
        if (totalPlayer == 0) return INVALID_PERCENTILE;
        // Gives the share of players at this rank or worse: rank 1 of 4 gives 100, and rank 4 of 4
        // gives 25. Rank is not range-checked.
        return 100f * (totalPlayer - rank + 1) / totalPlayer;
    }

    public float getPercentile() {
        return percentile;
    }

    public int getRank() {
        return rank;
    }

    public int getTotalPlayerCount() {
        return totalPlayerCount;
    }

    public RankEntity(int rank, int totalPlayerCount) {
        this.rank = rank;
        this.totalPlayerCount = totalPlayerCount;
        this.percentile = computePercentile(rank, totalPlayerCount);
    }
}
