/*
 * Returns the results of a player-or-team tournament search as a list of ResultEntry items. Each
 * entry wraps either a TournamentPlayer or a TournamentTeam, never both, plus a float value that
 * starts at 9999f and can be changed with setValue. The list is passed to the @Server-tagged
 * constructor and read back through the @Client-tagged getter.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_13)
public class SearchTournamentPlayerOrTeamResponseData extends ApiResponseData {

    public static class ResultEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private final TournamentPlayer tournamentPlayer;

        private final TournamentTeam tournamentTeam;

        /**
         * value is the one mutable field of an entry. Both constructors start it at 9999f, so an
         * entry whose value was never set reports 9999.
         */
        private float value;

        /**
         * Sets tournamentTeam to null explicitly, since a final field must be assigned in every
         * constructor.
         */
        public ResultEntry(TournamentPlayer tournamentPlayer) {
            this.tournamentPlayer = tournamentPlayer;
            this.tournamentTeam = null;
            this.value = 9999f;
        }

        public ResultEntry(TournamentTeam tournamentTeam) {
            this.tournamentTeam = tournamentTeam;
            this.tournamentPlayer = null;
            this.value = 9999f;
        }

        public TournamentPlayer getTournamentPlayer() {
            return this.tournamentPlayer;
        }

        public TournamentTeam getTournamentTeam() {
            return this.tournamentTeam;
        }

        public float getValue() {
            return this.value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    private final List<ResultEntry> result;

    @Server
    public SearchTournamentPlayerOrTeamResponseData(List<ResultEntry> result) {
        this.result = result;
    }

    @Client
    public List<ResultEntry> getResult() {
        return this.result;
    }
}
