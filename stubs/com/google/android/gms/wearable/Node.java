// A replacement for a Wear OS node, a connected device (see CapabilityClient).
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();
}
