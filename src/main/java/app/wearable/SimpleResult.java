/*
 * Message send result that holds a status and one int. The constructor calls the int
 * dataItemCount, but it is only read back through getRequestId.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

import wearableapi.WearMessageApi;

public final class SimpleResult implements WearMessageApi.MessageSendResult {
    private final Status status;
    private final int count;

    public SimpleResult(Status status, int dataItemCount) {
        this.status = status;
        this.count = dataItemCount;
    }

    @Override
    public final Status y0() {
        return this.status;
    }

    @Override
    public final int getRequestId() {
        return this.count;
    }
}
