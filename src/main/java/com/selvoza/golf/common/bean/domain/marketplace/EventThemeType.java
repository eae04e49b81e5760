/*
 * Lists the theme type values for an event; UNKNOWN is declared first, giving it ordinal 0.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public enum EventThemeType {
    UNKNOWN, CONCISE, BUSINESS, SPORT
}
