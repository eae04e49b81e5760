package com.selvoza.golf.common.bean.domain.play;

/**
 * The StrokeType enumeration declares the possible results of a stroke.
 */
public enum StrokeType {
  // One hole's status may be one of below
  UNKNOWN, NORMAL, EAGLE, BIRDIE, BOGEY, DOUBLE_BOGEY;
}
