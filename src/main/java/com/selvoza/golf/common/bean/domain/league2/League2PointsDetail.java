/*
 * Holds a player's league points breakdown: starting points, total points and a per-tournament
 * list of ranking and points. Every field is set independently through setters, and nothing here
 * computes the total from the other values. Each tournament entry copies the id, name and duration
 * from a Tournament when it is built.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2PointsDetail implements Serializable {

    private int totalPoints;

    private int startingPoints;

    private List<TournamentLeague2Points> tournamentPoints;

    @Server
    public League2PointsDetail() {
        // no-op
    }

    public int getStartingPoints() {
        return startingPoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public List<TournamentLeague2Points> getTournamentPoints() {
        return tournamentPoints;
    }

    public void setStartingPoints(int startingPoints) {
        this.startingPoints = startingPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setTournamentPoints(List<TournamentLeague2Points> tournamentPoints) {
        this.tournamentPoints = tournamentPoints;
    }

    public static class TournamentLeague2Points implements Serializable {

        private TournamentId tournamentId;

        private String tournamentName;

        private TimeRange duration;

        private int ranking;

        private int points;

        /**
         * Copies the tournament's id, name and duration at construction, so the entry does not
         * hold the Tournament itself. A null tournament throws NullPointerException on the first
         * getter call.
         */
        @Server
        public TournamentLeague2Points(Tournament tournament, int ranking, int points) {
            this.tournamentId = tournament.getId();
            this.tournamentName = tournament.getName();
            this.duration = tournament.getDuration();
            this.ranking = ranking;
            this.points = points;
        }

        public TimeRange getDuration() {
            return duration;
        }

        public int getPoints() {
            return points;
        }

        public int getRanking() {
            return ranking;
        }

        public TournamentId getTournamentId() {
            return tournamentId;
        }

        public String getTournamentName() {
            return tournamentName;
        }

    }
}
