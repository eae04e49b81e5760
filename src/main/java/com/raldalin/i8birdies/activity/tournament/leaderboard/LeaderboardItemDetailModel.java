package com.raldalin.i8birdies.activity.tournament.leaderboard;

import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;

import java.util.List;

/** What one expanded leaderboard entry shows: its team, texts, and the per-round or per-hole score cells. */
public class LeaderboardItemDetailModel {

    /** The players of the entry's team. */
    public static class Team {
        private final List<TournamentPlayer> tournamentPlayers;

        public Team(List<TournamentPlayer> tournamentPlayers) {
            this.tournamentPlayers = tournamentPlayers;
        }

        public List<TournamentPlayer> getTournamentPlayers() {
            return tournamentPlayers;
        }
    }

    public Team team;
    public CharSequence name;
    public CharSequence score;
    public boolean showTotal;
    public boolean showRoundTotal;
    public int roundCount;
    public List<String> headerItems;
    public List<String> holeScores;
    public List<String> roundScores;
}
