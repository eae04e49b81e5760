package com.raldalin.i8birdies.digitalcaddy.gps.view;

/**
 * Declared order sets ordinal() and values() order.
 */
public enum ShotDetailsDisplayView$Status {
    STARTING_POS,
    ENDING_POS,
    CONFIRM,
    SHARE
}
