package com.selvoza.golf.common.bean.domain.tournament;

/**
 * Declaration order fixes the ordinals: UNKNOWN 0, NONE 1, BEST_BALL 2.
 */
public enum HighLightType {
  UNKNOWN,
  /** Highlight nothing */
  NONE,
  /** Highlight the best ball(s) */
  BEST_BALL;
}
