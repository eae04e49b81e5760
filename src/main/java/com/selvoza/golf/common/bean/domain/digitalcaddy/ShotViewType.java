/*
 * Enum of view kinds, deprecated through both Deprecated and DeprecatedSince, with a later client
 * version than its Since.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_5_7) @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_0) @Deprecated
public enum ShotViewType {
    UNKNOWN, ROUND, STICK
}
