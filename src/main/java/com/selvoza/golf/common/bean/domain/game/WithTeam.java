/*
 * Lets a game setting report FIXED or DYNAMIC teams and force them fixed; the nested interface
 * exposes a per-hole team score.
 */
package com.selvoza.golf.common.bean.domain.game;

public interface WithTeam {

    public TeamType getTeamType();

    public void setTeamAsFixed();

    public static enum TeamType {
        FIXED, DYNAMIC
    }

    public static interface WithTeamScoreOfTheHole {
        public GameSetting.TeamScoreOfTheHole getTeamScoreOfTheHole();
    }
}
