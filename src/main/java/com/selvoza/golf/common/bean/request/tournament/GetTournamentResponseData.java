/*
 * Deprecated response wrapping a Tournament, to which leaderboard briefs, a round count and a
 * Round can be attached after construction. Each LeaderboardBrief pairs a leaderboard type with an
 * int ranking. The briefs and the total round count share one setter, so totalRounds stays 0 and
 * the list stays null if that setter is never called.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@DeprecatedSince(7)
@Deprecated
public class GetTournamentResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Immutable pair of leaderboard type and ranking; neither value is checked, so a null type is
     * accepted.
     */
    public static class LeaderboardBrief {

        private TournamentLeaderboardType type;

        private int ranking;

        public LeaderboardBrief(TournamentLeaderboardType type, int ranking) {
            super();
            this.type = type;
            this.ranking = ranking;
        }

        public int getRanking() {
            return ranking;
        }

        public TournamentLeaderboardType getType() {
            return type;
        }
    }

    private List<LeaderboardBrief> leaderboardBriefs;

    private Round round;

    private int totalRounds;

    private Tournament tournament;

    public GetTournamentResponseData(Tournament tournament) {
        super();
        this.tournament = tournament;
    }

    public List<LeaderboardBrief> getLeaderboardBriefs() {
        return leaderboardBriefs;
    }

    public Round getRound() {
        return round;
    }

    public int getTotalRounds() {
        return totalRounds;
    }

    public Tournament getTournament() {
        return tournament;
    }

    /**
     * Writes both fields in one call; neither field has a setter of its own.
     */
    public void setLeaderboardBriefs(int totalRounds, List<LeaderboardBrief> leaderboardBriefs) {
        this.totalRounds = totalRounds;
        this.leaderboardBriefs = leaderboardBriefs;
    }

    public void setRound(Round round) {
        this.round = round;
    }
}
