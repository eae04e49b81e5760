package com.raldalin.i8birdies;

/**
 * App-wide state flags: after a purchase changes what the user holds (a league or tournament
 * paid), the screens' data is marked for reloading.
 */
public final class AppState {

    private static volatile boolean refreshNeeded;

    private AppState() {
    }

    public static void setRefreshNeeded(boolean needed) {
        refreshNeeded = needed;
    }
}
