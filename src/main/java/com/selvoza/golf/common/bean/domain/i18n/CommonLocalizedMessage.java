package com.selvoza.golf.common.bean.domain.i18n;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * The common localized Messages, such as time unit, etc.
 */
@Since(clientVersion = ClientVersion.VERSION_15_30)
public enum CommonLocalizedMessage {
    /**
     * Shared message keys, alongside the feature specific localized message sets.
     */
    MINS, ONCE_A_WEEK, TWICE_A_WEEK, TIMES_A_WEEK;
}
