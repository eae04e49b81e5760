/*
 * Queued call that sends a node id, path and byte payload to the wearable service's sendMessage. A
 * SendMessageCallback built on this operation receives the answer.
 */
package app.wearable;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e_2;

final class SendMessageOperation extends ApiCallAdapter {
    final String nodeId;
    final String path;
    final byte[] data;

    SendMessageOperation(MessageClient messageClient, e_2 apiClient, String node, String path, byte[] data) {
        super(apiClient);
        this.nodeId = node;
        this.path = path;
        this.data = data;
    }

    @Override
    protected final com.google.android.gms.common.api.k_2 createFailedResult(Status status) {
        // A failed send yields the status with -1 as the value getRequestId returns.
        return new SimpleResult(status, -1);
    }

    @Override
    protected final void executeOn(com.google.android.gms.common.api.a_2.b_2 apiClient) throws RemoteException {
        WearableClient client = (WearableClient)apiClient;
        String nodeId = this.nodeId;
        String path = this.path;
        byte[] data = this.data;
        ((WearableServiceProxy)client.I()).sendMessage(new SendMessageCallback(this), nodeId, path, data);
    }
}
