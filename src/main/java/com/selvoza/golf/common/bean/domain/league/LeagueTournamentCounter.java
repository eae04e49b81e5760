/*
 * Keeps a running count of a league's tournaments that grows only through
 * increaseTotalTournaments(); it starts at zero from empty() or the no-arg constructor.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Server
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueTournamentCounter implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalTournaments;

    public static LeagueTournamentCounter empty() {
        return new LeagueTournamentCounter();
    }

    public int getTotalTournaments() {
        return totalTournaments;
    }

    public void increaseTotalTournaments(int totalTournamentsToIncrease) {
        // A negative step throws IllegalArgumentException and zero is allowed, so 3 plus 2 gives 5
        // and 3 plus 0 stays 3.
        Preconditions.checkArgument(totalTournamentsToIncrease >= 0);
        totalTournaments += totalTournamentsToIncrease;
    }

    public LeagueTournamentCounter() {}

    /**
     * The starting value is stored without the non-negative check.
     */
    public LeagueTournamentCounter(int totalTournaments) {
        this.totalTournaments = totalTournaments;
    }

}
