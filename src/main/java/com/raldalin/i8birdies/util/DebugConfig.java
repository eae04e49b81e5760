package com.raldalin.i8birdies.util;

/** Map debug switches, off unless turned on for testing. */
public class DebugConfig {

    /** Draws debug markers and circles (camera centre, location jumps) on the hole map. */
    public static boolean debugMode = false;

    /** Draws the reported accuracy of each location fix around the player. */
    public static boolean showAccuracyCircle = false;
}
