/*
 * Lists the platforms a request or device can belong to, each with a display name, along with
 * predicates that group them. It also detects, once per process, whether the running code is the
 * server. checkPlatform probes for a server-only class by reflection. If the class is found it
 * stores SERVER; otherwise it stores ANDROID. isClient and isServer both call checkPlatform first,
 * so callers need no setup.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.Server;

import java.util.List;

public enum Platform {
    UNKNOWN("Unknown"), //
    SERVER("Server"), //
    WEB("Web"), //
    ANDROID("Android"), //
    IOS("iOS"), //
    TEST("Test"), //
    STRESS_TEST("Stress test"), //
    ANDROID_WEAR("Android Wear"), //
    APPLE_WATCH("Apple Watch"),
    THIRD_PARTY_SERVER("Third Party Server");

    /**
     * A shared static, set lazily and without locking. Concurrent first calls may each probe, but
     * they store the same result.
     */
    private static Platform currentPlatform;

    private static void checkPlatform() {
        // After a non-UNKNOWN value is stored, the probe is skipped for the rest of the process.
        if (currentPlatform != null && currentPlatform != UNKNOWN) {
            return;
        }

        try {
            Class.forName("com.selvoza.golf.action.RequestContext");
            currentPlatform = SERVER;
        } catch (ClassNotFoundException e) {
            // Any environment without the server class counts as ANDROID, so isClient also returns
            // true there.
            currentPlatform = ANDROID;
        }
    }

    public static boolean isClient() {
        checkPlatform();
        return currentPlatform != SERVER;
    }

    public static boolean isServer() {
        checkPlatform();
        return currentPlatform == SERVER;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Field(s)
    ///////////////////////////////////////////////////////////////////////////

    private final String name;

    /**
     * The same two values isWatch tests for, kept as an unmodifiable list.
     */
    @Server
    public static final List<Platform> WATCH_TYPES = ImmutableList.of(APPLE_WATCH, ANDROID_WEAR);

    ///////////////////////////////////////////////////////////////////////////
    // Api(s)
    ///////////////////////////////////////////////////////////////////////////

    public String getName() {
        return name;
    }

    public boolean isApp() {
        // True for both mobile values and both watch values. WEB, SERVER, the test values and
        // THIRD_PARTY_SERVER return false.
        return this == ANDROID || this == IOS || this == APPLE_WATCH || this == ANDROID_WEAR;
    }

    public boolean isAppOrThirdPartyServer() {
        return isApp() || this == THIRD_PARTY_SERVER;
    }

    public boolean isMobile() {
        return this == ANDROID || this == IOS;
    }

    public boolean isTest() {
        return this == TEST || this == STRESS_TEST;
    }

    public boolean isWatch() {
        return this == APPLE_WATCH || this == ANDROID_WEAR;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Constructor(s)
    ///////////////////////////////////////////////////////////////////////////

    Platform(String name) {
        this.name = name;
    }
}
