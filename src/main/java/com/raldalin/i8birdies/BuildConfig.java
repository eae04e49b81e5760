package com.raldalin.i8birdies;

/**
 * Build constants of the app, as the Android build would generate them. This build is a release
 * build, so debug-only code stays off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
