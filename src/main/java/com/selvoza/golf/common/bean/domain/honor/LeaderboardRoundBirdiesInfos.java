/*
 * Leaderboard detail listing per-round birdie counts. Each RoundBirdieInfo gives a round's
 * timestamp, how many holes it had and its birdie total, so a nine-hole round can be told apart
 * from a full one.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(11)
public class LeaderboardRoundBirdiesInfos implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<RoundBirdieInfo> roundBirdieInfos;

    public LeaderboardRoundBirdiesInfos(List<RoundBirdieInfo> roundBirdieInfos) {
        this.roundBirdieInfos = roundBirdieInfos;
    }

    public List<RoundBirdieInfo> getRoundBirdieInfos() {
        return roundBirdieInfos;
    }

    /**
     * Immutable after construction: no setters exist. The birdie count is stored as given and not
     * checked against roundHolesCount.
     */
    public static class RoundBirdieInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private long roundTimestamp;
        private int roundHolesCount;
        private int birdies;

        public RoundBirdieInfo(long roundTimestamp, int roundHolesCount, int birdies) {
            this.roundTimestamp = roundTimestamp;
            this.roundHolesCount = roundHolesCount;
            this.birdies = birdies;
        }

        public int getBirdies() {
            return birdies;
        }

        public int getRoundHolesCount() {
            return roundHolesCount;
        }

        public long getRoundTimestamp() {
            return roundTimestamp;
        }

    }
}
