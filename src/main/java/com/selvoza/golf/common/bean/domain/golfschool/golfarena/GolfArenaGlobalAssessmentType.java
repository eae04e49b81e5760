/*
 * Kinds of global assessment: UNKNOWN as a fallback, plus three putting distances.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public enum GolfArenaGlobalAssessmentType {
    UNKNOWN,
    PUTTING_3FT,
    PUTTING_6FT,
    PUTTING_9FT,
}
