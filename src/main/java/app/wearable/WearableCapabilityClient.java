/*
 * Capability client whose getCapability first validates its arguments. It then wraps them in a
 * GetCapabilityOperation passed to g on the value from f(). TaskUtil.toTask turns g's return value
 * into a Task, mapped through getCapability so the Task yields only the CapabilityInfo.
 */
package app.wearable;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.tasks.Task;

import common.NullChecks;
import common.Preconditions;
import common.TaskUtil;
import wearableapi.CapabilityApi;
import wearableapi.CapabilityClient;
import wearableapi.CapabilityInfo;

public final class WearableCapabilityClient extends CapabilityClient {
    private final CapabilityApi capabilityApi = new NoOpCapabilityApi();

    public WearableCapabilityClient(@NonNull Context context, @NonNull com.google.android.gms.common.api.d_2.a_2 settings) {
        super(context, settings);
    }

    @Override
    public final Task<CapabilityInfo> getCapability(@NonNull String capability, int filterType) {
        NullChecks.checkNotNull(capability, "capability must not be null");
        CapabilityApi api = this.capabilityApi;
        e_2 f = f();
        boolean validFilter = true;
        // Only 0 and 1 pass. For example, filterType 2 sets validFilter to false, and
        // checkArgument rejects the call before any operation is built.
        if (filterType != 0 && filterType != 1) {
            validFilter = false;
        }
        Preconditions.checkArgument(validFilter);
        return TaskUtil.toTask(f.g(new GetCapabilityOperation((NoOpCapabilityApi) api, f, capability, filterType)), CapabilityApi.GetCapabilityResult::getCapability);
    }
}
