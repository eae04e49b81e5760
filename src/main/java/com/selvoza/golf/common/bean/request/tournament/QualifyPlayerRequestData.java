/*
 * Asks to qualify or disqualify one player or one team in a tournament, with the boolean
 * disqualify choosing the direction. Each constructor fills one of playerId or teamId and leaves
 * the other null. validate enforces that pairing, along with a non-empty tournamentId.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_21)
public class QualifyPlayerRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private boolean disqualify;

    private PlayerId playerId;

    private TournamentId tournamentId;
    
    @Since(clientVersion = ClientVersion.VERSION_10_3_3)
    private TournamentTeamId teamId;

    public QualifyPlayerRequestData(PlayerId playerId, boolean disqualify, TournamentId tournamentId) {
        this.playerId = playerId;
        this.disqualify = disqualify;
        this.tournamentId = tournamentId;
    }
    
    public QualifyPlayerRequestData(TournamentTeamId teamId, boolean disqualify, TournamentId tournamentId) {
        this.teamId = teamId;
        this.disqualify = disqualify;
        this.tournamentId = tournamentId;
    }

    public PlayerId getPlayerId() {
        return this.playerId;
    }

    public TournamentTeamId getTeamId() {
        return this.teamId;
    }
    
    public TournamentId getTournamentId() {
        return this.tournamentId;
    }

    public boolean isDisqualify() {
        return this.disqualify;
    }

    @Override
    public void validate() {
    	// Passing a null id to either constructor leaves both ids null, which this check's message
    	// says must not happen.
    	Validator.checkExactlyOneNotNull("playerId or teamId should set one", playerId, teamId);
        Validator.checkIdNotEmpty("tournamentId", this.tournamentId);
    }
}
