/*
 * Ties a league id and a season id to an exclusion flag, a leaderboard type and a point rule. The
 * constructor demands both ids, which form a compound index, and the season id also carries a
 * second index. The point rule starts null and must be set before validate. validate checks that
 * both ids are non-empty and the rule is non-null, then delegates to the rule's own validate.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class TournamentLeague2Setting implements Serializable, Validatable {

    @Index(group = "league2Id and league2SeasonId", order = 0)
    private League2Id league2Id;

    @Index(group = "league2Id and league2SeasonId", order = 1)
    @Index2
    private League2SeasonId league2SeasonId;

    private boolean excluded;

    /**
     * Neither the constructor nor validate touches this field, so it may remain null.
     */
    private TournamentLeaderboardType2 leagueLeaderboardType;

    @NotNull
    private League2PointRule pointRule;

    public TournamentLeague2Setting(League2Id league2Id, League2SeasonId league2SeasonId) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(league2SeasonId);

        this.league2Id = league2Id;
        this.league2SeasonId = league2SeasonId;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public League2SeasonId getLeague2SeasonId() {
        return league2SeasonId;
    }

    public TournamentLeaderboardType2 getLeagueLeaderboardType() {
        return leagueLeaderboardType;
    }

    public League2PointRule getPointRule() {
        return pointRule;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    public void setLeagueLeaderboardType(TournamentLeaderboardType2 leagueLeaderboardType) {
        this.leagueLeaderboardType = leagueLeaderboardType;
    }

    public void setPointRule(League2PointRule pointRule) {
        this.pointRule = pointRule;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentLeague2Setting.league2Id", league2Id);
        Validator.checkIdNotEmpty("tournamentLeague2Setting.league2SeasonId", league2SeasonId);
        // Checked before the next line so that a missing rule gives a named validation failure
        // instead of a NullPointerException from pointRule.validate().
        Validator.checkNotNull("tournamentLeague2Setting.pointRule", pointRule);
        pointRule.validate();
    }
}
