/*
 * Leaderboard detail listing each round's total win/lose result. Each RoundTotalWinLoseInfo holds
 * the round's timestamp and hole count, the numeric total marked @Server, and a preformatted text
 * for display. The outer list is stored as passed.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(11)
public class LeaderboardTotalWinLoseInfos implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<RoundTotalWinLoseInfo> roundTotalWinLoseInfos;

    public LeaderboardTotalWinLoseInfos(List<RoundTotalWinLoseInfo> roundTotalWinLoseInfos) {
        this.roundTotalWinLoseInfos = roundTotalWinLoseInfos;
    }

    public List<RoundTotalWinLoseInfo> getRoundTotalWinLoseInfos() {
        return roundTotalWinLoseInfos;
    }

    public static class RoundTotalWinLoseInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private long roundTimestamp;
        private int roundHolesCount;

        @Server
        private int totalWinLose;
        private String totalWinLoseText;

        /**
         * Takes all four values at once. There are no setters, so a round's record cannot be
         * changed after it is built.
         */
        public RoundTotalWinLoseInfo(long roundTimestamp, int roundHolesCount, int totalWinLose,
                                     String totalWinLoseText) {
            this.roundTimestamp = roundTimestamp;
            this.roundHolesCount = roundHolesCount;
            this.totalWinLose = totalWinLose;
            this.totalWinLoseText = totalWinLoseText;
        }

        public int getRoundHolesCount() {
            return roundHolesCount;
        }

        public long getRoundTimestamp() {
            return roundTimestamp;
        }

        public int getTotalWinLose() {
            return totalWinLose;
        }

        public String getTotalWinLoseText() {
            return totalWinLoseText;
        }
    }
}
