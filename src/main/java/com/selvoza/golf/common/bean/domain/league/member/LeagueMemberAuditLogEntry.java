package com.selvoza.golf.common.bean.domain.league.member;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeason;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;

import java.io.Serializable;

/**
 * Snapshot of one membership period of a member: when it was accepted, deleted, expires and was
 * refunded (0 for each that did not happen). A period is identified by its accept time, so a new
 * snapshot of the same period replaces the old one (see equals).
 */
@Server
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueMemberAuditLogEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private long acceptTimestamp;
    private long deleteTimestamp;
    private long membershipExpireTimestamp;
    private long refundTimestamp;

    public LeagueMemberAuditLogEntry(long acceptTimestamp, long deleteTimestamp, long membershipExpireTimestamp,
                                     long refundTimestamp) {
        this.acceptTimestamp = acceptTimestamp;
        this.deleteTimestamp = deleteTimestamp;
        this.membershipExpireTimestamp = membershipExpireTimestamp;
        this.refundTimestamp = refundTimestamp;
    }

    /**
     * The status must carry a member. The refund time comes from the member's payment, if any.
     */
    public static LeagueMemberAuditLogEntry of(LeagueMemberStatus status) {
        Preconditions.checkNotNull(status);
        Preconditions.checkArgument(status.hasMember());
        LeagueMember member = status.getLeagueMember();
        long refundTimestamp = member.hasPaymentInfo() ? member.getPaymentInfo().getRefundTimestamp() : 0;
        return new LeagueMemberAuditLogEntry(status.getAcceptTimestamp(), status.getDeleteTimestamp(),
                member.getMembershipExpireTimestamp(), refundTimestamp);
    }

    public long getAcceptTimestamp() {
        return acceptTimestamp;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public long getMembershipExpireTimestamp() {
        return membershipExpireTimestamp;
    }

    public long getRefundTimestamp() {
        return refundTimestamp;
    }

    private static boolean happenedInSeason(long timestamp, LeagueSeason season) {
        Preconditions.checkNotNull(season);
        TimeRange duration = season.getDuration();
        return timestamp > 0 && duration != null && duration.contains(timestamp);
    }

    boolean isDeletedInSeason(LeagueSeason season) {
        return happenedInSeason(deleteTimestamp, season);
    }

    boolean isExpiredInSeason(LeagueSeason season) {
        return happenedInSeason(membershipExpireTimestamp, season);
    }

    /**
     * True when the membership was accepted at or before timestamp and was not yet deleted,
     * expired or refunded at that time.
     */
    boolean isJoinTournamentAsLeagueMember(long timestamp) {
        return acceptTimestamp > 0 && acceptTimestamp <= timestamp
                && (deleteTimestamp == 0 || timestamp < deleteTimestamp)
                && (membershipExpireTimestamp == 0 || timestamp < membershipExpireTimestamp)
                && (refundTimestamp == 0 || timestamp < refundTimestamp);
    }

    boolean isRefundedInSeason(LeagueSeason season) {
        return happenedInSeason(refundTimestamp, season);
    }

    /**
     * Entries of the same membership period (same accept time) are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return acceptTimestamp == ((LeagueMemberAuditLogEntry) obj).acceptTimestamp;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(acceptTimestamp);
    }
}
