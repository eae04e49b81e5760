package com.selvoza.golf.common.bean.domain.league.member;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;

import app.util2.Clock;

/**
 * One player's status in a league, keyed by leagueId together with the member's playerId.
 * acceptTimestamp 0 means the membership is pending; a positive deleteTimestamp means the member
 * was removed.
 */
@Entity(database = "league")
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueMemberStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    @Index(order = 0, group = "leagueId and playerId", unique = true)
    @NotNull
    private LeagueId leagueId;

    private LeagueMember leagueMember;

    @Server
    private long createTimestamp;

    private long acceptTimestamp;

    @Server
    private long deleteTimestamp;

    /**
     * A pending status: not accepted, not deleted.
     */
    public LeagueMemberStatus(LeagueId leagueId, LeagueMember leagueMember) {
        Preconditions.checkNotNull(leagueId);
        Preconditions.checkNotNull(leagueMember);

        this.leagueId = leagueId;
        this.leagueMember = leagueMember;
        this.createTimestamp = Clock.now();
    }

    public long getAcceptTimestamp() {
        return acceptTimestamp;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    public LeagueMember getLeagueMember() {
        return leagueMember;
    }

    /**
     * Throws IllegalStateException when the status carries no member.
     */
    public PlayerId getPlayerId() {
        Preconditions.checkState(hasMember());
        return leagueMember.getPlayerId();
    }

    public boolean hasMember() {
        return leagueMember != null;
    }

    public boolean isAccepted() {
        return acceptTimestamp > 0;
    }

    /**
     * A membership without an expiry (or without a member to read it from) never expires.
     */
    public boolean isAcceptedAndNotExpired() {
        return isAccepted() && !(hasMember() && leagueMember.isMembershipExpired());
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    public boolean isPending() {
        return acceptTimestamp == 0;
    }

    /**
     * Overwrites any earlier accept time with the current time.
     */
    @Server
    public void markAsAccepted() {
        this.acceptTimestamp = Clock.now();
    }

    @Server
    public void markAsDeleted() {
        this.deleteTimestamp = Clock.now();
    }

    public void setLeagueMember(LeagueMember leagueMember) {
        this.leagueMember = leagueMember;
    }
}
