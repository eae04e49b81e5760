/*
 * Response payload holding one Tournament, stored unchecked by the constructor in a protected
 * field that subclasses can read directly.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class BasePromoTournamentResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    protected Tournament tournament;

    public BasePromoTournamentResponseData(Tournament tournament) {
        this.tournament = tournament;
    }

    public Tournament getTournament() {
        return tournament;
    }

}
