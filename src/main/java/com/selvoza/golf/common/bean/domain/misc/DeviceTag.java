/*
 * An immutable, serializable tag for a paired watch device, holding the device type and model
 * name. The constructor refuses a null or UNKNOWN type and a null or empty model name. This means
 * every instance that exists holds a real watch type and a non-empty model.
 */
package com.selvoza.golf.common.bean.domain.misc;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public class DeviceTag implements Serializable {

    /**
     * UNKNOWN is a declared value, but the constructor rejects it, so a DeviceTag never holds it.
     */
    public enum DeviceType {
        UNKNOWN,
        ANDROID_WEAR,
        APPLE_WATCH;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Field(s)
    ///////////////////////////////////////////////////////////////////////////

    @NotNull
    private final DeviceType type;

    @NotNull
    private final String modelName;

    ///////////////////////////////////////////////////////////////////////////
    // Api(s)
    ///////////////////////////////////////////////////////////////////////////

    public DeviceTag(DeviceType type, String modelName) {
        // A null type throws NullPointerException. An UNKNOWN type or a null or empty model name
        // throws IllegalArgumentException.
        checkNotNull(type);
        checkArgument(type != DeviceType.UNKNOWN);
        checkArgument(!isNullOrEmpty(modelName));

        this.type = type;
        this.modelName = modelName;
    }

    public DeviceType getType() {
        return this.type;
    }

    public String getModelName() {
        return this.modelName;
    }

}
