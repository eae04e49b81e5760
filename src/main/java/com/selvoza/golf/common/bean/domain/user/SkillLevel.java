/*
 * Enumerates a user's skill level, from UNKNOWN through NOVICE to EXPERIENCED.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public enum SkillLevel {
    UNKNOWN,
    NOVICE,
    EXPERIENCED,
}
