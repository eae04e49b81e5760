package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * Shot types of a short-game practice. UNKNOWN is never valid in a stored practice
 * (ShortGame.validate).
 */
@Since(clientVersion = ClientVersion.VERSION_8_6)
public enum ShotType
{
    UNKNOWN,
    CHIPPING,
    PITCHING,
    SAND,
    ;
}
