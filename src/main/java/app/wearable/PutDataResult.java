/*
 * Result of a data put that holds a status and a data item. PutDataOperation creates one with a
 * null item when the call fails.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

import wearableapi.WearDataApi;
import wearableapi.WearDataItem;

public final class PutDataResult implements WearDataApi.DataItemResult {
    private final Status status;
    private final WearDataItem dataItem;

    public PutDataResult(Status status, WearDataItem dataItem) {
        this.status = status;
        this.dataItem = dataItem;
    }

    @Override
    public final WearDataItem getDataItem() {
        return this.dataItem;
    }

    @Override
    public final Status y0() {
        return this.status;
    }
}
