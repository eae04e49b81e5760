/*
 * Lists the flaw types, each with a flag that is true only for HEAD_MOVEMENTS, ARMS_ANGLE and
 * LEGS_ANGLE.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

public enum CheckedFlawType {
    UNKNOWN,
    SPINE_ANGLE,
    STANCE_WIDTH,
    SWING_TEMPO,
    HIPS_SWAY,
    HEAD_MOVEMENTS(true),
    HIPS_ROTATION,
    /**
     * No CheckedFlawKey constant uses this value, so CheckedFlaw rejects any triple that contains
     * it.
     */
    HAND_PLACEMENT,
    BUTT_POSITION,
    
    @Since(clientVersion = ClientVersion.VERSION_10_0)
    ARMS_ANGLE(true),
    @Since(clientVersion = ClientVersion.VERSION_10_2)
    LEGS_ANGLE(true);
    
    public final boolean handTypeSensitive;

    CheckedFlawType() {
        handTypeSensitive = false;
    }

    CheckedFlawType(boolean handTypeSensitive) {
        this.handTypeSensitive = handTypeSensitive;
    }
}
