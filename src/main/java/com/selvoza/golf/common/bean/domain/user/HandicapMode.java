/*
 * Three handicap mode constants, UNKNOWN, MANUAL and I8BIRDIES, with no fields or behavior.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_10_8)
public enum HandicapMode {
    UNKNOWN,
    MANUAL,
    I8BIRDIES
}
