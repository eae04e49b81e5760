/*
 * A process-wide singleton mapping tournament id to the last leaderboard response put for it;
 * every method is synchronized on the instance, so puts, reads and clears from different threads
 * don't interleave.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;

import java.util.HashMap;
import java.util.Map;

/** The leaderboards loaded by the open leaderboard screens, by tournament; cleared when the last one closes. */
final class LeaderboardDataCache {

    static final LeaderboardDataCache INSTANCE = new LeaderboardDataCache();

    private final Map<TournamentId, GetTournamentLeaderboard2ResponseData> leaderboards = new HashMap<>();

    private LeaderboardDataCache() {
    }

    synchronized void put(TournamentId tournamentId, GetTournamentLeaderboard2ResponseData data) {
        // A second put for the same id replaces the earlier response.
        leaderboards.put(tournamentId, data);
    }

    synchronized GetTournamentLeaderboard2ResponseData get(TournamentId tournamentId) {
        return leaderboards.get(tournamentId);
    }

    synchronized void clear() {
        leaderboards.clear();
    }
}
