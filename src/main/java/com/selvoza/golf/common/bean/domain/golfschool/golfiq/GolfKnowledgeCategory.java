/*
 * Topics a knowledge video can be filed under, with UNKNOWN as a fallback value.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public enum GolfKnowledgeCategory {
    UNKNOWN,
    FUNDAMENTALS,
    STRATEGY,
    SWING,
    RULES_AND_ETIQUETTE,
    COURSES,
    EQUIPMENT,
}
