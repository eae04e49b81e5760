/*
 * Lists the categories a stroke can be counted under, with UNKNOWN as a catch-all and WEDGE_PLAY
 * tagged with a later client version than the others.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public enum StrokeCategory {
    UNKNOWN,

    OFF_THE_TEE,

    APPROACH_THE_GREEN,
    AROUND_THE_GREEN,
    PUTTS,

    @Since(clientVersion = ClientVersion.VERSION_15_11)
    WEDGE_PLAY,
}
