package com.selvoza.golf.common.bean.domain.play;

/**
 * The TargetType enumeration declares the possible targets of a golfer.
 */
public enum TargetType {
  /**
   * Declaration order fixes each ordinal, with UNKNOWN at ordinal 0.
   */
  UNKNOWN, BIRDIE, PAR, GIR, FAIRWAY_HIT;
}
