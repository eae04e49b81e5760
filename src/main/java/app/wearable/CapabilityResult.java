/*
 * Pairs a Status with a CapabilityInfo. y0() returns the status and getCapability() the
 * capability, both exactly as passed to the constructor, nulls included.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

import wearableapi.CapabilityApi;
import wearableapi.CapabilityInfo;

public final class CapabilityResult implements CapabilityApi.GetCapabilityResult {
    private final Status status;
    private final CapabilityInfo capability;

    public CapabilityResult(Status status, CapabilityInfo capability) {
        this.status = status;
        this.capability = capability;
    }

    @Override
    public final CapabilityInfo getCapability() { return this.capability; }

    @Override
    public final Status y0() { return this.status; }
}
