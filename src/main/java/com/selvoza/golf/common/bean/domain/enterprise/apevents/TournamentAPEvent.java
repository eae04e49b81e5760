/*
 * Links an AP event to a tournament. The constructor fixes the type to TOURNAMENT, and validate
 * confirms that type and requires the tournament ID.
 */
package com.selvoza.golf.common.bean.domain.enterprise.apevents;

import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

import app.util2.Validator;

public class TournamentAPEvent extends APEventEntity {

    private TournamentId tournamentId;

    public TournamentAPEvent(TournamentId tournamentId) {
        super(EventType.TOURNAMENT);
        // Any tournamentId, even null, is accepted until validate runs.
        this.tournamentId = tournamentId;
    }

    @Override
    public void validate() {
        // Must test the same constant the constructor passes to the parent.
        Validator.checkArgument("EventType invalid", getEventType() == EventType.TOURNAMENT);
        Validator.checkRequired("tournamentId must not be empty", tournamentId);
    }

    /**
     * @return the tournamentId
     */
    public TournamentId getTournamentId() {
        return tournamentId;
    }

}
