// A stand-in for the MoEngage SDK's InAppConfig (see com.moengage.core.MoEngage): settings kept as given.
package com.moengage.core.config;

public class InAppConfig {
    private final java.util.Set<Class<?>> excludedActivities;

    public InAppConfig(java.util.Set<Class<?>> excludedActivities) {
        this.excludedActivities = excludedActivities;
    }
}
