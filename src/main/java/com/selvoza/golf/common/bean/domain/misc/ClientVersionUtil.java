package com.selvoza.golf.common.bean.domain.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;

/**
 * Version checks for validation rules that changed between client versions. The request being
 * checked here is one this build makes, both sent and created by it, so its version is the newest
 * ClientVersion this build knows.
 */
public final class ClientVersionUtil {

    private static final int CURRENT_VERSION_CODE = newestVersionCode();

    private ClientVersionUtil() {
    }

    private static int newestVersionCode() {
        int newest = -1;
        for (ClientVersion version : ClientVersion.values()) {
            if (version != ClientVersion.NULL) {
                newest = Math.max(newest, version.toVersionCode());
            }
        }
        return newest;
    }

    public static boolean isRequestVersionLessThan(ClientVersion version) {
        return CURRENT_VERSION_CODE < version.toVersionCode();
    }

    public static boolean isRequestCreateVersionLessThan(ClientVersion version) {
        return CURRENT_VERSION_CODE < version.toVersionCode();
    }

    public static boolean isRequestCreateVersionGreaterOrEquals(ClientVersion version) {
        return !isRequestCreateVersionLessThan(version);
    }
}
