/*
 * Queued call that sends a capability name and filter value to the wearable service's
 * getCapability. A GetCapabilityCallback built on this operation receives the answer.
 */
package app.wearable;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e_2;

final class GetCapabilityOperation extends ApiCallAdapter {
    final String capabilityName;
    final int filterType;

    GetCapabilityOperation(NoOpCapabilityApi api, e_2 apiClient, String capName, int filterType_) {
        super(apiClient);
        this.capabilityName = capName;
        this.filterType = filterType_;
    }

    @Override
    protected final com.google.android.gms.common.api.k_2 createFailedResult(Status status) {
        // A failed call yields a result that carries only the status, with null in place of the
        // capability data.
        return new CapabilityResult(status, null);
    }

    @Override
    protected final void executeOn(com.google.android.gms.common.api.a_2.b_2 apiClient) throws RemoteException {
        WearableClient client = (WearableClient)apiClient;
        String name = this.capabilityName;
        int filter = this.filterType;
        ((WearableServiceProxy)client.I()).getCapability(new GetCapabilityCallback(this), name, filter);
    }
}
