/*
 * Shared body for stick responses, holding the stick entries and the sticks in the warehouse. Both
 * lists are null until their setters are called. isSuccess returns true here, and subclasses that
 * carry an error code override it.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_17)
public abstract class BaseSticksResponseData extends ApiResponseData {

    private List<StickEntry> stickEntries;

    private List<Stick> sticksInWarehouse;

    public List<StickEntry> getStickEntries() {
        return stickEntries;
    }

    public List<Stick> getSticksInWarehouse() {
        return sticksInWarehouse;
    }

    public boolean isSuccess() {
        return true;
    }

    public void setStickEntries(List<StickEntry> stickEntries) {
        // Stores the list as given, so later changes to the caller's list show through the getter.
        this.stickEntries = stickEntries;
    }

    public void setSticksInWarehouse(List<Stick> sticksInWarehouse) {
        this.sticksInWarehouse = sticksInWarehouse;
    }

}
