/*
 * Enumerates five date filter choices: an UNKNOWN value and four trailing windows, from a week up
 * to a year.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public enum DateFilterType
{
    UNKNOWN,

    LATEST_WEEK,

    LATEST_MONTH,

    LATEST_THREE_MONTHS,

    LATEST_YEAR
}
