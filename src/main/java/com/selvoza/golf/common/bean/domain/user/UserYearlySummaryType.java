/*
 * Names one yearly summary per constant and derives the year from the text after the constant's
 * first underscore.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

@Server
@Since(clientVersion = ClientVersion.VERSION_16_14)
public enum UserYearlySummaryType {
    ANNUAL_2025;

    public int getYear() {
        // For ANNUAL_2025, indexOf returns 6, so the substring from 7 is "2025" and the result is
        // 2025; a name without an underscore would parse the whole name and throw
        // NumberFormatException.
        return Integer.parseInt(name().substring(name().indexOf("_") + 1));
    }
}
