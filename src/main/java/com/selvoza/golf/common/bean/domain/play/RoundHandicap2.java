/*
 * Records whether one player's round counts toward a handicap: its inclusion status, the reason
 * when it doesn't count, and a formatted handicap value. Instances usually come from per-player
 * round statistics. fromRound picks the given player's entry, fromRoundSummaries converts a batch
 * and keeps only normal rounds, and both go through fromRoundSummary, which decides status and
 * reason. fromInvisibleRound builds a placeholder with zero timestamps. isReplaced orders a record
 * against the first eligible round of a player's handicap.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import app.galvatia.PlayerRoundRules;
import app.galvatia.RoundPlayerStats;
import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_10_8)
public class RoundHandicap2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum InclusionStatus {
        UNKNOWN,

        NOT_ELIGIBLE,

        ELIGIBLE,

        MANUAL_EXCLUDED,
    }

    public enum NotEligibleReason {
        UNKNOWN,

        NOT_NORMAL_ROUND,

        INVISIBLE_ROUND,

        NOT_COMPLETED,

        INVALID_HOLE_COUNT,

        NO_TSLS_OR_TCRS,

        INVALID_PAR
    }

    /**
     * Stays null when the summary's handicap weight is exactly 1000. Otherwise it holds that
     * weight as formatted by PlayUtil.
     */
    private String handicap;
    private long createTimestamp;
    private InclusionStatus inclusionStatus;
    private NotEligibleReason notEligibleReason;
    private PlayerId playerId;
    private RoundId roundId;
    private long startTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private LocalRoundId localRoundId;

    /**
     * Timestamps may be 0 but not negative. The status starts as NOT_ELIGIBLE while
     * notEligibleReason starts null, so readers must allow a null reason.
     */
    public RoundHandicap2(PlayerId playerId, RoundId roundId, long startTimestamp, long createTimestamp) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkNotNull(roundId);
        Preconditions.checkArgument(startTimestamp >= 0);
        Preconditions.checkArgument(createTimestamp >= 0);
        this.playerId = playerId;
        this.roundId = roundId;
        this.startTimestamp = startTimestamp;
        this.createTimestamp = createTimestamp;
        this.inclusionStatus = InclusionStatus.NOT_ELIGIBLE;
    }

    /**
     * Both timestamps are 0, so in isReplaced this record sorts before any handicap whose first
     * eligible round has a positive start time.
     */
    public static RoundHandicap2 fromInvisibleRound(PlayerId playerId, RoundId roundId) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkNotNull(roundId);
        RoundHandicap2 roundHandicap = new RoundHandicap2(playerId, roundId, 0, 0);
        roundHandicap.notEligibleReason = NotEligibleReason.INVISIBLE_ROUND;
        return roundHandicap;
    }

    @Server
    public static RoundHandicap2 fromRound(Round round, PlayerId playerId) {
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(playerId);
        List<RoundPlayerStats> summaries = RoundPlayerStats.forRound(round);
        if (!CollectionUtils.isEmpty(summaries)) {
            for (RoundPlayerStats summary : summaries) {
                if (playerId.equals(summary.getPlayerId())) {
                    return fromRoundSummary(summary);
                }
            }
        }
        return null;
    }

    /**
     * A summary whose round type is null is kept; only a non-null type other than NORMAL is
     * skipped. Returns null rather than an empty list when the input is empty or every summary is
     * skipped. For example, two summaries that are both non-NORMAL give null.
     */
    public static List<RoundHandicap2> fromRoundSummaries(Collection<RoundPlayerStats> summaries) {
        List<RoundHandicap2> roundHandicaps = null;
        if (!CollectionUtils.isEmpty(summaries)) {
            for (RoundPlayerStats summary : summaries) {
                if (summary.getRoundType() != null && summary.getRoundType() != Round.RoundType.NORMAL) {
                    // Skip rounds which do not have normal type.
                    continue;
                }
                RoundHandicap2 rh = fromRoundSummary(summary);
                if (roundHandicaps == null) {
                    roundHandicaps = Lists.<RoundHandicap2>newArrayListWithCapacity(summaries.size());
                }
                roundHandicaps.add(rh);
            }
        }
        return roundHandicaps;
    }

    /**
     * Manual exclusion takes precedence over eligibility. A reason is filled in only when the
     * summary is neither excluded nor eligible, so an excluded round keeps a null reason. The
     * constructor's checks also apply here, so a summary with a null player or round id, or a
     * negative timestamp, fails.
     */
    public static RoundHandicap2 fromRoundSummary(RoundPlayerStats summary) {
        Preconditions.checkNotNull(summary);
        RoundHandicap2 rh =
                new RoundHandicap2(summary.getPlayerId(), summary.getRoundId(), summary.getStartTimestamp(),
                        summary.getCreateTimestamp());
        if (summary.getHandicapWeight() != 1000) {
            rh.handicap = PlayUtil.formatHandicapValue(summary.getHandicapWeight());
        }
        if (summary.isExcluded()) {
            rh.inclusionStatus = InclusionStatus.MANUAL_EXCLUDED;
        } else {
            if (summary.isEligible()) {
                rh.inclusionStatus = InclusionStatus.ELIGIBLE;
            } else {
                rh.notEligibleReason = PlayerRoundRules.notEligibleReason(summary);
            }
        }
        return rh;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getHandicap() {
        return handicap;
    }

    public InclusionStatus getInclusionStatus() {
        return inclusionStatus;
    }
    
    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public NotEligibleReason getNotEligibleReason() {
        return notEligibleReason;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public boolean isEligible() {
        return inclusionStatus == InclusionStatus.ELIGIBLE;
    }

    @Client
    public boolean isReplaced(PlayerHandicap handicap) {
        if (startTimestamp < handicap.firstEligibleRoundStartTimestamp) {
            return true;
        } else if (startTimestamp > handicap.firstEligibleRoundStartTimestamp) {
            return false;
        }
        return createTimestamp < handicap.firstEligibleRoundCreateTimestamp;
    }

    public void setHandicapForTesting(String handicap) {
        this.handicap = handicap;
    }

    public void setInclusionStatusForTesting(InclusionStatus inclusionStatus) {
        // Setting ELIGIBLE clears any stored reason. Any other status keeps the reason already
        // stored.
        this.inclusionStatus = inclusionStatus;
        if (inclusionStatus == InclusionStatus.ELIGIBLE && notEligibleReason != null) {
            notEligibleReason = null;
        }
    }
    
    public void setLocalRoundId(LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
    }

    public void setNotEligibleReasonForTesting(NotEligibleReason notEligibleReason) {
        this.notEligibleReason = notEligibleReason;
    }
}
