// A stand-in for the MoEngage SDK's analytics helper (see MoEngage): there is no marketing
// service in this build, so events and user attributes are dropped.
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.Properties;

public final class MoEAnalyticsHelper {
    public static final MoEAnalyticsHelper INSTANCE = new MoEAnalyticsHelper();

    private MoEAnalyticsHelper() {
    }

    public void trackEvent(Context context, String eventName, Properties properties) {
    }

    public void setUserAttribute(Context context, String name, Object value) {
    }

    public void setUniqueId(Context context, String uniqueId) {
    }
}
