package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * A simple class contains checked flaw results, including type id, name
 * and whether it was passed.
 * 
 * The {@link #typeId} is constructed via
 * {@link CheckedFlaw#toFlawTypeId(SwingDetectionResult.StandType, KeyFrameType, CheckedFlawType)}
 */
@Since(clientVersion = ClientVersion.VERSION_10_7)
public class CheckedFlawResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String typeId;

    private final String name;

    private final boolean passed;

    /**
     * typeId is not checked here; a malformed id only fails later, in getKeyFrameType.
     */
    public CheckedFlawResult(String typeId, String name, boolean passed) {
        this.typeId = typeId;
        this.name = name;
        this.passed = passed;
    }

    /**
     * To use this function, we are depending on the format built by
     * {@link CheckedFlaw#toFlawTypeId(SwingDetectionResult.StandType, KeyFrameType, CheckedFlawType)}
     */
    @Server
    public KeyFrameType getKeyFrameType() {
        // Throws IllegalArgumentException for a null or empty id, for anything other than exactly
        // three colon-separated parts, or when the middle part is no KeyFrameType name.
        // "FACE_ON:IMPACT:HIPS_SWAY" gives IMPACT. "A:B:" splits into two parts and is rejected.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(typeId));
        String[] ss = typeId.split(":");
        Preconditions.checkArgument(ss.length == 3);
        return KeyFrameType.valueOf(ss[1]);
    }

    public String getName() {
        return name;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isPassed() {
        return passed;
    }
}
