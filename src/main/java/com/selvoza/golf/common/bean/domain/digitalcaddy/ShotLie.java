/*
 * Lie a shot is played from. UNKNOWN is refused by ShotDetail.fromStrokeRecord and, for newer
 * clients, by ShotDetail.validate, and the ShotDetail constructor without a lie falls back to
 * FAIRWAY.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

/**
 * current: FAIRWAY, ROUGH, SAND, TEE, GREEN, RECOVER
 * deprecated: PENALTY
 */
@Since(clientVersion = ClientVersion.VERSION_6_2)
public enum ShotLie {
    UNKNOWN,
    FAIRWAY,
    SAND,
    ROUGH,
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    TEE,
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    RECOVER,
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    GREEN,
    /**
     * PENALTY is both Java-deprecated and marked by DeprecatedSince, with a later version than its
     * Since.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_11)
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    @Deprecated
    PENALTY,
    ;
}
