// A stand-in for the MoEngage SDK's FcmConfig (see com.moengage.core.MoEngage): settings kept as given.
package com.moengage.core.config;

public class FcmConfig {
    private final boolean isRegistrationEnabled;

    public FcmConfig(boolean isRegistrationEnabled) {
        this.isRegistrationEnabled = isRegistrationEnabled;
    }
}
