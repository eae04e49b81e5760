// Stand-in for the device's Google Play services maps module (see com.google.android.gms.maps.internal.CreatorImpl):
// the descriptor by which the real maps library's module loader (DynamiteModule) finds a module that is at hand, so
// that it loads the stand-in's CreatorImpl where it would load Play services' own.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.maps_core_dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.maps_core_dynamite";
    public static final int MODULE_VERSION = 1;
}
