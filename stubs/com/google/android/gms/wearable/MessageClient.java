// A replacement for the Wear OS message client (see Wearable): no watch is connected, so a message
// to any node fails as one to an unknown node does.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {
    MessageClient() {
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        return Tasks.forException(new IllegalStateException("Target node not connected: " + nodeId));
    }
}
