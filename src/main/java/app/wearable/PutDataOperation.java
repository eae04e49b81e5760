/*
 * Queued call that carries one PutDataRequest and, when run, passes the request and this operation
 * to WearableClient.putDataItem.
 */
package app.wearable;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.wearable.PutDataRequest;

final class PutDataOperation extends ApiCallAdapter {
    final PutDataRequest request;

    PutDataOperation(RoundCallback roundCallback, e_2 apiClient, PutDataRequest request) {
        super(apiClient);
        this.request = request;
    }

    @Override
    public final com.google.android.gms.common.api.k_2 createFailedResult(Status status) {
        // A failure gives a PutDataResult with the status and a null data item.
        return new PutDataResult(status, null);
    }

    @Override
    protected final void executeOn(com.google.android.gms.common.api.a_2.b_2 apiClient) throws RemoteException {
        WearableClient client = (WearableClient)apiClient;
        client.putDataItem(this, this.request);
    }
}
