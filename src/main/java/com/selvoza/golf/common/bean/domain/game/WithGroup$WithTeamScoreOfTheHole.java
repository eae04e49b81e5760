package com.selvoza.golf.common.bean.domain.game;

public interface WithGroup$WithTeamScoreOfTheHole {
    GameSetting$TeamScoreOfTheHole getTeamScoreOfTheHole();
}
