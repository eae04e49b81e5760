/*
 * Holds a handicap and its differential as strings, with the id, start time and create time of the
 * first eligible round. These are public final fields set once by the constructor without checks.
 * Only the needFixRoundSummaryTotalStrokesWithHoleCap flag can change.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_10_8)
public class PlayerHandicap implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String handicap, differential;
    public final RoundId firstEligibleRoundId;
    public final long firstEligibleRoundStartTimestamp, firstEligibleRoundCreateTimestamp;
    @Server
    @NoPersistence
    private boolean needFixRoundSummaryTotalStrokesWithHoleCap;

    public PlayerHandicap(String handicap, String differential, RoundId firstEligibleRoundId,
                          long firstEligibleRoundStartTimestamp, long firstEligibleRoundCreateTimestamp) {
        this.handicap = handicap;
        this.differential = differential;
        this.firstEligibleRoundId = firstEligibleRoundId;
        this.firstEligibleRoundStartTimestamp = firstEligibleRoundStartTimestamp;
        this.firstEligibleRoundCreateTimestamp = firstEligibleRoundCreateTimestamp;
    }

    public boolean isNeedFixRoundSummaryTotalStrokesWithHoleCap() {
        return needFixRoundSummaryTotalStrokesWithHoleCap;
    }

    /**
     * Sets the flag, which starts false. No method clears it, so once marked, the instance reports
     * true from then on.
     */
    public void markNeedFixRoundSummaryTotalStrokesWithHoleCap() {
        this.needFixRoundSummaryTotalStrokesWithHoleCap = true;
    }
}
