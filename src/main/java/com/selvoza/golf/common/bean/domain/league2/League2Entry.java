/*
 * Builds a per-viewer view of a league: the wrapped League2 plus flags for whether the viewer was
 * invited or has joined, and season and tournament counts. The server fills in the flags through
 * updateMemberStatus, using the viewer's League2MemberStatus. The id and member count are read
 * through from the wrapped league.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2Entry implements Serializable {

    private boolean isLeagueMember;

    private boolean isInvited;

    /**
     * Plain counters set by callers; nothing here derives them from the league.
     */
    private int seasonCount;
    
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private long tournamentCount;

    // fields below are for league detail view only
    private League2 league;

    private League2SeasonEntry currentSeasonEntry;

    /**
     * A non-null league is required, because getLeague2Id and getMemberCount dereference it.
     */
    public League2Entry(League2 league) {
        Preconditions.checkNotNull(league);

        this.league = league;
    }

    public League2SeasonEntry getCurrentSeasonEntry() {
        return currentSeasonEntry;
    }

    public League2 getLeague() {
        return league;
    }

    public League2Id getLeague2Id() {
        return league.getId();
    }

    public int getMemberCount() {
        return league.getMemberCount();
    }

    public int getSeasonCount() {
        return seasonCount;
    }

    public long getTournamentCount() {
        return tournamentCount;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public boolean isLeagueMember() {
        return isLeagueMember;
    }

    public void setCurrentSeasonEntry(League2SeasonEntry currentSeasonEntry) {
        this.currentSeasonEntry = currentSeasonEntry;
    }

    public void setInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    @Client
    public void setLeague(League2 league) {
        this.league = league;
    }

    public void setLeagueMember(boolean isLeagueMember) {
        this.isLeagueMember = isLeagueMember;
    }

    public void setSeasonCount(int seasonCount) {
        this.seasonCount = seasonCount;
    }

    public void setTournamentCount(long tournamentCount) {
        this.tournamentCount = tournamentCount;
    }

    /**
     * A null status leaves both flags as they were. Any non-null status means an invitation
     * exists, so isInvited becomes true, and membership follows hasAccepted. For example, a status
     * with acceptTimestamp 0 gives invited true and member false.
     */
    @Server
    public void updateMemberStatus(League2MemberStatus memberStatus) {
        if (memberStatus != null) {
            isInvited = true;
            isLeagueMember = memberStatus.hasAccepted();
        }
    }

}
