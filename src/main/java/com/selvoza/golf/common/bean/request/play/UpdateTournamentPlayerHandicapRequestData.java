/*
 * Carries an encrypted request to update the player's handicap for one tournament. The tournament
 * id is fixed at construction. The handicap is set afterwards and is checked only by validate,
 * where checkHandicapValue decides whether its value is acceptable.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_22)
public class UpdateTournamentPlayerHandicapRequestData extends ApiRequestData {
    private String handicap;
    private final TournamentId tournamentId;


    public UpdateTournamentPlayerHandicapRequestData(TournamentId tournamentId) {
        // A null tournament id fails at once with a NullPointerException from Guava.
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }


    public String getHandicap() {
        return handicap;
    }


    public TournamentId getTournamentId() {
        return tournamentId;
    }


    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }


    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
        // A handicap that was never set stays null and reaches checkHandicapValue as null.
        Validator.checkHandicapValue("handicap", handicap);
    }
}
