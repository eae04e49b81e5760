// A stand-in for the AWS mobile configuration: the raw resource that holds it is only named here,
// since nothing in this build reads AWS settings.
package com.amazonaws.mobile.config;

import android.content.Context;

public class AWSConfiguration {
    private final int resourceId;

    public AWSConfiguration(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
