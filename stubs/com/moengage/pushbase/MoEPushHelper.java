// A stand-in for the MoEngage SDK's push helper: there is no MoEngage push service in this build,
// so no push is ever MoEngage's and the app handles every push itself.
package com.moengage.pushbase;

import java.util.Map;

public final class MoEPushHelper {
    private static final MoEPushHelper INSTANCE = new MoEPushHelper();

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return false;
    }
}
