// A stand-in for the MoEngage SDK's LogConfig (see com.moengage.core.MoEngage): settings kept as given.
package com.moengage.core.config;

public class LogConfig {
    private final int level;
    private final boolean isEnabledForReleaseBuild;

    public LogConfig(int level, boolean isEnabledForReleaseBuild) {
        this.level = level;
        this.isEnabledForReleaseBuild = isEnabledForReleaseBuild;
    }
}
