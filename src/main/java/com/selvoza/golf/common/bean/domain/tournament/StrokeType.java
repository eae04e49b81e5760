/*
 * Names the kinds of stroke result, with UNKNOWN first.
 */
package com.selvoza.golf.common.bean.domain.tournament;

public enum StrokeType {
    UNKNOWN, NORMAL, EAGLE, BIRDIE, BOGEY, DOUBLE_BOGEY;
}
