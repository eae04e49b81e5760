/*
 * Wraps a string id for TournamentTeam, passing it unchanged to the BaseId constructor.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(8)
public class TournamentTeamId extends BaseId {

    private static final long serialVersionUID = 1L;

    public TournamentTeamId(String id) {
        super(id);
    }

}
