/*
 * Typed wrapper over BaseId so that tournament schedule ids cannot be confused with other kinds of
 * id.
 */
package com.selvoza.golf.common.bean.domain.league.season;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class TournamentScheduleId extends BaseId {

    private static final long serialVersionUID = 1L;

    public TournamentScheduleId(String id) {
        super(id);
    }
}
