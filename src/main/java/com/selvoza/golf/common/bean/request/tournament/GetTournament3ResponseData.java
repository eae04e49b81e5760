/*
 * Bundles a tournament entry with what is shown next to it: a leaderboard summary, the latest
 * announcement, the latest feed message and a group. Only the entry is passed to the constructor.
 * The other fields are filled later through setters and stay null if the server never sets them.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Brief;
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetTournament3ResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private TournamentEntry tournamentEntry;

    // whether the user has a round in this tournament
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_22)
    private boolean hasRound;
    
    /**
     * Null unless setLeaderboard2Brief is called.
     */
    private Leaderboard2Brief leaderboard2Brief;
    
    /**
     * Set independently of latestFeed, so either one can be null while the other is filled.
     */
    private TournamentAnnouncement latestAnnouncement;
    
    private Message latestFeed;

    private Group group;

    /**
     * The entry is stored without a null check.
     */
    public GetTournament3ResponseData(TournamentEntry tournamentEntry) {
        super();
        this.tournamentEntry = tournamentEntry;
    }

    public Group getGroup() {
        return group;
    }

    public TournamentAnnouncement getLatestAnnouncement() {
        return latestAnnouncement;
    }
    
    public Message getLatestFeed() {
        return latestFeed;
    }
    
    public Leaderboard2Brief getLeaderboard2Brief() {
        return leaderboard2Brief;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    /**
     * Returns false unless setHasRound(true) was called.
     */
    public boolean isHasRound() {
        return hasRound;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setHasRound(boolean hasRound) {
        this.hasRound = hasRound;
    }

    public void setLatestAnnouncement(TournamentAnnouncement latestAnnouncement) {
        this.latestAnnouncement = latestAnnouncement;
    }

    public void setLatestFeed(Message latestFeed) {
        this.latestFeed = latestFeed;
    }

    public void setLeaderboard2Brief(Leaderboard2Brief leaderboard2Brief) {
        this.leaderboard2Brief = leaderboard2Brief;
    }

    /**
     * Marked with the Client annotation. This is the only setter that replaces the entry given to
     * the constructor.
     */
    @Client
    public void setTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }

}
