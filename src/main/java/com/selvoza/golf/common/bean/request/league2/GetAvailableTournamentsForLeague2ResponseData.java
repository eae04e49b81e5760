/*
 * Reply to the available-tournaments call: a list of TournamentEntry set once by the constructor
 * and returned by the getter as the same reference, without copying.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetAvailableTournamentsForLeague2ResponseData extends ApiResponseData {

    private List<TournamentEntry> tournamentEntries;

    /**
     * The list is stored as given, so a null list reads back as null.
     */
    public GetAvailableTournamentsForLeague2ResponseData(List<TournamentEntry> tournamentEntries) {
        this.tournamentEntries = tournamentEntries;
    }

    public List<TournamentEntry> getTournamentEntries() {
        return tournamentEntries;
    }
}
