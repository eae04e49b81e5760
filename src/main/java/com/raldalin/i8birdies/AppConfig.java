package com.raldalin.i8birdies;

import app.resources.ServerConfig;

/**
 * Whether this is a debug build, under the names the app reads it by.
 */
public final class AppConfig {

    public static final boolean DEBUG = ServerConfig.isDebugBuild;

    public static final boolean debug = DEBUG;

    public static final boolean isDebug = DEBUG;

    private AppConfig() {
    }
}
