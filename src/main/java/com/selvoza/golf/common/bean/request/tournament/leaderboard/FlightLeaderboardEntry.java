/*
 * Pairs one tournament flight with the leaderboard entries that belong to it, so a leaderboard can
 * be handed out flight by flight; both values are set only in the constructor and only read
 * afterwards.
 */
package com.selvoza.golf.common.bean.request.tournament.leaderboard;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.tournament.TournamentFlight;

import java.util.List;

@Server
public class FlightLeaderboardEntry {
    private TournamentFlight tournamentFlight;
    private List<LeaderboardEntry> leaderboardEntries;
    /**
     * The list reference is stored as given, so the entries keep whatever order the caller built
     * them in.
     */
    public FlightLeaderboardEntry(TournamentFlight tournamentFlight, List<LeaderboardEntry> leaderboardEntries) {
        this.tournamentFlight = tournamentFlight;
        this.leaderboardEntries = leaderboardEntries;
    }

    public List<LeaderboardEntry> getLeaderboardEntries() {
        return leaderboardEntries;
    }

    public TournamentFlight getTournamentFlight() {
        return tournamentFlight;
    }
}
