package com.selvoza.golf.config;

import com.google.common.base.Strings;

/**
 * Maps each project to the package prefix its classes live under, always ending in a dot.
 */
public enum Project {
    /**
     * The empty suffix yields the bare base, "com.selvoza.golf.".
     */
    app(""),
    /**
     * Without an argument, the constant's own name is the suffix, e.g. erp gives
     * "com.selvoza.golf.erp.".
     */
    erp(),
    usercentral(),
    gpstool(),
    enterprise(),
    /**
     * An explicit suffix replaces the name: "com.selvoza.golf.taskexecutor.".
     */
    task_executor("taskexecutor"),
    data(),
    ezlink_sync("ezlink"),
    golfnow_sync("golfnow"),
    data_sync("datasync"),
    thirdparty();

    public static final String BASE_PACKAGE = "com.selvoza.golf";

    public final String packagePrefix;

    /**
     * Null and empty suffixes are treated alike.
     */
    private static String buildPackagePrefix(String suffix) {
        if (Strings.isNullOrEmpty(suffix)) {
            return BASE_PACKAGE + '.';
        } else {
            return BASE_PACKAGE + '.' + suffix + '.';
        }
    }

    Project() {
        packagePrefix = buildPackagePrefix(name());
    }

    Project(String packageSuffix) {
        packagePrefix = buildPackagePrefix(packageSuffix);
    }
}
