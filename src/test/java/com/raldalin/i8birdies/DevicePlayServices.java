package com.raldalin.i8birdies;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Not a test: the device's Google Play services, which a phone has and Robolectric's device has not. Named in
 * robolectric.properties, so every test and run has them: asked whether Play services are available, the device
 * answers SUCCESS. Their maps module is the stand-in in stubs/ (com.google.android.gms.maps.internal.CreatorImpl),
 * which the maps library then loads; no other Play services service is here (such a client does not connect).
 */
@Implements(className = "com.google.android.gms.common.GooglePlayServicesUtilLight", isInAndroidSdk = false)
public class DevicePlayServices {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return 0; // ConnectionResult.SUCCESS
    }
}
