/*
 * Captures a CapabilityInfo's name and node set once, at construction, and returns those same
 * references afterward. The set is stored without copying here, and a null source fails on
 * getName.
 */
package app.wearable;

import java.util.Set;

import wearableapi.CapabilityInfo;
import wearableapi.Node;

public final class CapabilityInfoImpl implements CapabilityInfo {
    private final String capabilityName;
    private final Set capabilityNodes;

    public CapabilityInfoImpl(CapabilityInfo info) {
        String name = info.getName();
        Set<Node> nodes = info.getNodes();
        this.capabilityName = name;
        this.capabilityNodes = nodes;
    }

    @Override
    public final Set<Node> getNodes() {
        return this.capabilityNodes;
    }

    @Override
    public final String getName() {
        return this.capabilityName;
    }
}
