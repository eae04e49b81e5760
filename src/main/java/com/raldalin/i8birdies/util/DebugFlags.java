package com.raldalin.i8birdies.util;

/**
 * Switches for debugging aids in the shot screens (e.g. an elevation toast on a tap of the map's
 * elevation circles). Off in the app.
 */
public final class DebugFlags {

    public static final boolean isDebug = false;

    public static final boolean ELEVATION_DEBUG = false;

    private DebugFlags() {
    }
}
