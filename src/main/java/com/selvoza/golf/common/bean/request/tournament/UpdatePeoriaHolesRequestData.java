/*
 * Requests an update of Peoria holes for a tournament, listing for each round its index and a list
 * of integer holes. The class carries both @DeprecatedSince and @Since client versions. validate
 * checks only that tournamentId is non-empty and that at least one round entry is present; round
 * indexes and hole values are not checked.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class UpdatePeoriaHolesRequestData extends ApiRequestData {

    /**
     * Pairs a roundIndex with its holes list; both are set once in the constructor and have no
     * setters.
     */
    public static class PeoriaRoundHoles implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<Integer> holes;

        private int roundIndex;

        public PeoriaRoundHoles(int roundIndex, List<Integer> holes) {
            this.roundIndex = roundIndex;
            this.holes = holes;
        }

        public List<Integer> getHoles() {
            return this.holes;
        }

        public int getRoundIndex() {
            return this.roundIndex;
        }
    }

    private static final long serialVersionUID = 1L;

    private List<PeoriaRoundHoles> peoriaRounds;

    private TournamentId tournamentId;

    public UpdatePeoriaHolesRequestData(TournamentId tournamentId, List<PeoriaRoundHoles> peoriaRounds) {
        this.tournamentId = tournamentId;
        this.peoriaRounds = peoriaRounds;
    }

    public List<PeoriaRoundHoles> getPeoriaRounds() {
        return this.peoriaRounds;
    }

    public TournamentId getTournamentId() {
        return this.tournamentId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", this.tournamentId);
        // Only the outer list is checked. A round with a null or empty holes list, or two entries
        // with the same roundIndex, still passes.
        Validator.checkNotEmptyCollection("peoriaRounds", this.peoriaRounds);
    }
}
