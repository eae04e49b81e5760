/*
 * Lists the practice kinds. Practice.validate rejects UNKNOWN, and each other value selects the
 * one detail object a record must carry.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public enum PracticeType
{
    UNKNOWN,

    PUTTING,

    SHORT_GAME,

    FULL_SWING,

    @Since(clientVersion = ClientVersion.VERSION_8_30)
    INDOOR_DRILL
}
