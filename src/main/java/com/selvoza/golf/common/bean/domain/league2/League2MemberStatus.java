/*
 * Records whether a league invitation has been accepted. It is stored in the play database, keyed
 * by league and the embedded League2Member's player id. The acceptTimestamp encodes the state: 0
 * means the invite is pending and a positive value means accepted, and every entry point rejects
 * negative values. Instances are created only through the two of factories; markAsAccepted or
 * setAcceptTimestamp move the status along later.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;

import app.util2.Clock;

@Entity(database = "play", replicaSet = "play")
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2MemberStatus implements Serializable {

    /**
     * Position 0 of two indexes: the unique league-and-player index, whose position 1 is
     * League2Member.playerId, and the league-and-accept-time index.
     */
    @Index(order = 0, group = "league2Id and playerId", unique = true)
    @Index2(order = 0, group = "league2Id and acceptTimestamp")
    @NotNull
    private final League2Id league2Id;

    @NotNull
    private final League2Member league2Member;

    @Server
    private final long createTimestamp;

    @Index2(order = 1, group = "league2Id and acceptTimestamp")
    private long acceptTimestamp;

    /**
     * Private, so the of factories are the only way to build an instance. The creation time always
     * comes from Clock.now().
     */
    @Server
    private League2MemberStatus(League2Id league2Id, League2Member league2Member, long acceptTimestamp) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(league2Member);
        Preconditions.checkArgument(acceptTimestamp >= 0);

        this.league2Id = league2Id;
        this.league2Member = league2Member;
        this.createTimestamp = Clock.now();
        this.acceptTimestamp = acceptTimestamp;
    }

    /**
     * Creates a pending invite by passing acceptTimestamp 0.
     */
    @Server
    public static League2MemberStatus of(League2Id league2Id, League2Member league2Member) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(league2Member);

        return new League2MemberStatus(league2Id, league2Member, 0);
    }

    @Server
    public static League2MemberStatus of(League2Id league2Id, League2Member league2Member, long acceptTimestamp) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(league2Member);
        Preconditions.checkArgument(acceptTimestamp >= 0);

        return new League2MemberStatus(league2Id, league2Member, acceptTimestamp);
    }

    public long getAcceptTimestamp() {
        return acceptTimestamp;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public League2Member getLeague2Member() {
        return league2Member;
    }

    public PlayerId getPlayerId() {
        return league2Member.getPlayerId();
    }

    /**
     * hasAccepted and isInvitePending cover complementary cases, because negative timestamps are
     * rejected. For example, 0 gives pending and 12 gives accepted.
     */
    public boolean hasAccepted() {
        return acceptTimestamp > 0;
    }

    public boolean isInvitePending() {
        return acceptTimestamp == 0;
    }

    @Server
    public void markAsAccepted() {
        this.acceptTimestamp = Clock.now();
    }

    /**
     * Rejects negatives, which keeps the pending and accepted split exhaustive. Setting 0 returns
     * the status to pending.
     */
    public void setAcceptTimestamp(long acceptTimestamp) {
        Preconditions.checkArgument(acceptTimestamp >= 0);

        this.acceptTimestamp = acceptTimestamp;
    }

}
