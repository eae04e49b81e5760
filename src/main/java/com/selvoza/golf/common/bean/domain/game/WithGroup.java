/*
 * For types with a FIXED or DYNAMIC group that can be switched to FIXED.
 */
package com.selvoza.golf.common.bean.domain.game;

public interface WithGroup {

    GroupType getGroupType();

    void setGroupAsFixed();

    enum GroupType {
        FIXED, DYNAMIC
    }

    interface WithTeamScoreOfTheHole {
        GameSetting.TeamScoreOfTheHole getTeamScoreOfTheHole();
    }
}
