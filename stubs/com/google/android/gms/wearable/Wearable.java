// A replacement for the Play services Wear OS data layer (play-services-wearable is not served): a
// data layer for this device alone. No watch is ever connected, so capability queries find no
// nodes and nothing comes in from a watch; data items put here are kept on this device.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
    private static final DataClient DATA_CLIENT = new DataClient();
    private static final CapabilityClient CAPABILITY_CLIENT = new CapabilityClient();
    private static final MessageClient MESSAGE_CLIENT = new MessageClient();

    private Wearable() {
    }

    public static DataClient getDataClient(Context context) {
        return DATA_CLIENT;
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return CAPABILITY_CLIENT;
    }

    public static MessageClient getMessageClient(Context context) {
        return MESSAGE_CLIENT;
    }
}
