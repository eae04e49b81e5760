/*
 * Status values for a marketplace event; declaration order fixes each constant's ordinal and
 * compareTo order.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public enum EventStatus {
    UNKNOWN, LIVE, UPCOMING, COMPLETED, UNPUBLISHED, DELETED,
}
