package com.selvoza.golf.common.bean.domain.game;

public interface WithGroup {

    WithGroup$GroupType getGroupType();

    void setGroupAsFixed();
}
