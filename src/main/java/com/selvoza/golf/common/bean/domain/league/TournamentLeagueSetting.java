/*
 * Attaches a StandingSetting to a tournament and validates it against that tournament's settings.
 * The constructor requires a standing setting, but the setter stores whatever it is given.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class TournamentLeagueSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    public static TournamentLeagueSetting newTournamentLeagueSetting(StandingSetting standingSetting) {
        return new TournamentLeagueSetting(standingSetting);
    }

    private StandingSetting standingSetting;

    public TournamentLeagueSetting(StandingSetting standingSetting) {
        Preconditions.checkNotNull(standingSetting);
        this.standingSetting = standingSetting;
    }

    public StandingSetting getStandingSetting() {
        return standingSetting;
    }

    /**
     * validate() dereferences the standing setting, so it must not be set to null.
     */
    public void setStandingSetting(StandingSetting standingSetting) {
        this.standingSetting = standingSetting;
    }

    public void validate(TournamentSetting tournamentSetting) {
        Preconditions.checkNotNull(tournamentSetting);
        // Validation is skipped only when the ranking method list is null; an empty list still
        // reaches StandingSetting.validate() and its size check.
        if(standingSetting.getRankingMethodSettings() != null) {
            standingSetting.validate(tournamentSetting);
        }
    }

}
