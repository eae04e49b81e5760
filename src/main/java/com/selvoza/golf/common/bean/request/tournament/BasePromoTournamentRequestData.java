/*
 * Request payload holding only a tournament id, kept in a protected field that subclasses can
 * reach. The constructor accepts any value, including null. validate is where the id is checked,
 * through Validator.checkIdNotEmpty.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

public class BasePromoTournamentRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    protected TournamentId tournamentId;

    public BasePromoTournamentRequestData(TournamentId tournamentId) {
        this.tournamentId = tournamentId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
    }

}
