package com.selvoza.golf.common.bean.domain.game;

public enum WithGroup$GroupType {
    FIXED, DYNAMIC
}
