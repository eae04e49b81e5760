/*
 * States an event can be reported in: unknown, upcoming, live, finished, or unpublished.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public enum MarketplaceEventLivenessType {
    UNKNOWN,
    UPCOMING,
    LIVE,
    FINISHED,
    UNPUBLISHED
}
